// Stand-in for the DI library's registry: keeps the providers the installed modules register and
// hands out shared (lazily built, cached) or new instances built by them.
package com.c;

import com.c.a.d;
import com.c.a.e;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry. The register methods are generic in T only so that a call such as
 * a(X.class, someD) picks them over the getter a(Class, Object) instead of being ambiguous.
 * One lock guards the state and is held while a provider runs; it is re-entrant, so a provider
 * may look up other classes on the same thread.
 */
public final class c {

    static final Object LOCK = new Object();

    private static final Map<Class<?>, d> providers = new HashMap<>();
    private static final Map<Class<?>, e> paramProviders = new HashMap<>();
    private static final Map<String, d> namedProviders = new HashMap<>();
    private static final Map<Class<?>, Object> shared = new HashMap<>();

    private c() {
    }

    /**
     * Forgets every provider and every shared instance. Called by m.a.
     */
    static void clear() {
        synchronized (LOCK) {
            providers.clear();
            paramProviders.clear();
            namedProviders.clear();
            shared.clear();
        }
    }

    public static <T> void a(Class<T> type, d provider) {
        synchronized (LOCK) {
            providers.put(type, provider);
        }
    }

    public static <T> void a(Class<T> type, e provider) {
        synchronized (LOCK) {
            paramProviders.put(type, provider);
        }
    }

    /**
     * Registers a provider for type under name, apart from the unnamed one.
     */
    public static void a(Class<?> type, String name, d provider) {
        synchronized (LOCK) {
            namedProviders.put(type.getName() + "/" + name, provider);
        }
    }

    /**
     * Returns the one shared instance of type, built by its provider on the first call and kept
     * until the next m.a.
     */
    public static <T> T b(Class<T> type) {
        synchronized (LOCK) {
            if (!shared.containsKey(type)) {
                shared.put(type, provider(type).a());
            }
            return type.cast(shared.get(type));
        }
    }

    /**
     * Returns a new instance of type from its provider on every call.
     */
    public static <T> T a(Class<T> type) {
        synchronized (LOCK) {
            return type.cast(provider(type).a());
        }
    }

    /**
     * Returns a new instance of type from its parameterised provider on every call.
     */
    public static <T> T a(Class<T> type, Object params) {
        synchronized (LOCK) {
            e provider = paramProviders.get(type);
            if (provider == null) {
                throw new IllegalStateException("No provider with a parameter for " + type.getName());
            }
            return type.cast(provider.a(params));
        }
    }

    private static d provider(Class<?> type) {
        d provider = providers.get(type);
        if (provider == null) {
            throw new IllegalStateException("No provider for " + type.getName());
        }
        return provider;
    }
}
