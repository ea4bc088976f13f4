/*
 * Carries the integer cause passed to onConnectionSuspended, reported in the message as "Cause: "
 * followed by that number.
 */
package in.alljoin.checkyourself.common.wear;

public class ConnectionSuspendedException extends Throwable {
    private final int cause;

    public ConnectionSuspendedException(int cause) {
        this.cause = cause;
    }

    @Override
    public String getMessage() {
        return "Cause: " + cause;
    }
}
