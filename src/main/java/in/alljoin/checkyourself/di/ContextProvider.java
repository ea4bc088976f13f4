/*
 * Implements d so that a() returns the Context held by the CoreModule given to create(). The
 * constructor is private, so create() is the only way to build one.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

/**
 * Provides a {@link android.content.Context} object.
 */
final class ContextProvider implements d {

    private final CoreModule module;

    private ContextProvider(CoreModule module) {
        this.module = module;
    }

    /**
     * Creates the provider.
     */
    public static d create(CoreModule module) {
        return new ContextProvider(module);
    }

    @Override
    public Object a() {
        return module.getContext();
    }

}
