// Stand-in for Google Play services' ResultCallback: told the result of a PendingResult.
package com.google.android.gms.common.api;

/**
 * Receives a result. Its erasure is onResult(Result), so raw implementations work too.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
