package in.alljoin.checkyourself.common.wear;

/**
 * Keeps the suspension cause code and reports it as a raw integer.
 */
public class ConnectionSuspendedException extends Throwable {
    private final int cause;

    public ConnectionSuspendedException(int i) {
        this.cause = i;
    }

    @Override
    public String getMessage() {
        return "Cause: " + cause;
    }
}
