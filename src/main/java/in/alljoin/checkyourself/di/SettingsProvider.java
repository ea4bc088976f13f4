/*
 * Holds one shared instance of d whose a() returns a new WearDataListener via
 * SettingsModule.provideWearDataListener(). The listener is built on the Context obtained from
 * c.b.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class SettingsProvider implements d {

    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private SettingsProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return SettingsModule.provideWearDataListener();
    }

}
