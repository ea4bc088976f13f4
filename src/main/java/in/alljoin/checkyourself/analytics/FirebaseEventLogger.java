/*
 * EventLogger backed by Firebase Analytics. Each event name and Bundle go straight to the
 * FirebaseAnalytics instance that was obtained for the given Context when the logger was
 * constructed.
 */
package in.alljoin.checkyourself.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger implements EventLogger {

    private final FirebaseAnalytics firebase;

    public FirebaseEventLogger(Context context) {
        this.firebase = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void logEvent(String eventName) {
        // An empty Bundle is passed for events without parameters, so both overloads end in the
        // same Firebase call.
        logEvent(eventName, new Bundle());
    }

    @Override
    public void logEvent(String eventName, Bundle bundle) {
        firebase.logEvent(eventName, bundle);
    }

}
