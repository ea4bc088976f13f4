// Stand-in for Google Play services' Freezable: something that can give a copy of itself which
// stays usable after the buffer it came from is released.
package com.google.android.gms.common.data;

/**
 * Gives a lasting copy of itself.
 */
public interface Freezable<T> {
    /**
     * The library's Freezable also declares isDataValid(), which this one lacks.
     */
    T freeze();
}
