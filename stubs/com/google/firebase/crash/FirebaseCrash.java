// Stand-in for Firebase Crash Reporting: logs each report with android.util.Log and sends nothing
// anywhere.
package com.google.firebase.crash;

import android.util.Log;

/**
 * Writes reports to the log under the tag "FirebaseCrash".
 */
public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "report: " + t, t);
    }
}
