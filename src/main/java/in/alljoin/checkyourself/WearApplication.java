/*
 * Application that lazily creates one Prefs store named "data_layer" and shares it with the engine
 * and the listener service.
 */
package in.alljoin.checkyourself;

import android.app.Application;
import android.content.Context;

import in.alljoin.checkyourself.common.prefs.Prefs;

public class WearApplication extends Application {
    private Prefs dataStore;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Any other Context falls back to its application context, which must be a WearApplication or
     * the cast throws.
     */
    public static WearApplication fromContext(Context context) {
        return (context instanceof WearApplication) ?
                (WearApplication) context :
                (WearApplication) context.getApplicationContext();
    }

    public Prefs getDataStore() {
        if (dataStore == null) {
            dataStore = new Prefs(this.getApplicationContext(), "data_layer");
        }
        return dataStore;
    }
}
