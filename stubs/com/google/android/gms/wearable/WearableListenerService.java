// Stand-in for Google Play services' WearableListenerService: a plain Service whose
// onDataChanged a host (or a test) calls; nothing binds to it.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service told about data layer changes.
 */
public class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The library returns a binder through which data events reach the service.
        return null;
    }

    /**
     * Does nothing; subclasses override it.
     */
    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
