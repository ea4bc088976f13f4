/*
 * Wraps a failed ConnectionResult so it can end WearDataListener's connection stream as an error,
 * and builds its message from the result's error message.
 */
package in.alljoin.checkyourself.common.wear;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionResultException extends Throwable {
    private final ConnectionResult result;

    public ConnectionResultException(ConnectionResult result) {
        this.result = result;
    }

    public ConnectionResult getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return "Result: " + getResult().getErrorMessage();
    }
}
