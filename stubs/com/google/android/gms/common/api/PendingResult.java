// Stand-in for Google Play services' PendingResult: the in-process data layer finishes every call
// before returning, so the result is always known already.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Calls the callback at once, on this thread.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
