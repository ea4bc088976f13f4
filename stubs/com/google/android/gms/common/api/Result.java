// Stand-in for Google Play services' Result: anything that carries a Status.
package com.google.android.gms.common.api;

/**
 * The result of a call, with its status.
 */
public interface Result {
    Status getStatus();
}
