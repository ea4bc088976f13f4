package in.alljoin.checkyourself.analytics;

import android.os.Bundle;

/**
 * Logs named events with optional {@link Bundle} parameters.
 */
public interface EventLogger {

    void logEvent(String eventName);

    /**
     * Callers without parameters can use the one-argument overload.
     */
    void logEvent(String eventName, Bundle bundle);

}
