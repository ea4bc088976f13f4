// Stand-in for Google Play services' FreezableUtils: freezes every element of a buffer into a list.
package com.google.android.gms.common.data;

import java.util.ArrayList;

/**
 * Helpers for Freezable elements.
 */
public final class FreezableUtils {

    private FreezableUtils() {
    }

    /**
     * Returns a new list holding the frozen copy of each element, in order.
     */
    public static <T> ArrayList<T> freezeIterable(Iterable<? extends Freezable<T>> iterable) {
        ArrayList<T> frozen = new ArrayList<>();
        for (Freezable<T> element : iterable) {
            frozen.add(element.freeze());
        }
        return frozen;
    }
}
