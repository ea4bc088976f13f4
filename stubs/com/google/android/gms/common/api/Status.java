// Stand-in for Google Play services' Status: a call's status code, 0 meaning success.
package com.google.android.gms.common.api;

/**
 * A status code. It is its own Result, so calls that report only a status return it directly.
 */
public class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // The library also counts negative codes as success.
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
