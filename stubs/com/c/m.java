// Stand-in for the DI library's installer: forgets everything an earlier install registered or
// built, then lets each module register its providers.
package com.c;

/**
 * Installs modules into the registry kept by {@link c}.
 */
public final class m {

    private m() {
    }

    /**
     * Forgets all providers and shared instances of any earlier install (Robolectric makes a new
     * Application per test, so nothing built for an earlier Application may be handed out), then
     * calls each module's a() in the order given.
     */
    public static void a(l... modules) {
        synchronized (c.LOCK) {
            c.clear();
            for (l module : modules) {
                module.a();
            }
        }
    }
}
