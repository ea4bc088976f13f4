// Stand-in for Google Play services' ConnectionResult: the outcome of a failed client connection.
// The in-process data layer never fails, so nothing makes one here.
package com.google.android.gms.common;

public class ConnectionResult {

    private final String errorMessage;

    /**
     * Built from a message here, not from a status code as in the library.
     */
    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + errorMessage + "}";
    }
}
