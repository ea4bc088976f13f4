/*
 * Implements e: a(Object) casts its argument to String and asks the CoreModule from create() for a
 * Prefs of that name, such as "preferences" or "face_records". A non-String argument throws
 * ClassCastException.
 */
package in.alljoin.checkyourself.di;

import com.c.a.e;

/**
 * Provides a {@link in.alljoin.checkyourself.common.prefs.Prefs} object.
 */
final class PreferencesProvider implements e {

    private final CoreModule module;

    private PreferencesProvider(CoreModule module) {
        this.module = module;
    }

    /**
     * Creates the provider.
     */
    public static e create(CoreModule module) {
        return new PreferencesProvider(module);
    }

    @Override
    public Object a(Object params) {
        return module.providePreferences((String) params);
    }

}
