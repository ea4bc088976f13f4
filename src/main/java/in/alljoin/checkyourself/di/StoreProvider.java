/*
 * Implements d by keeping the CoreModule passed to create(). Each call to a() returns a new
 * SvgCache for that module's Context, and CoreModule pairs this provider with SvgCache.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

/**
 * Provides a {@link in.alljoin.checkyourself.common.svg.SvgCache} object.
 */
final class StoreProvider implements d {

    private final CoreModule module;

    private StoreProvider(CoreModule module) {
        this.module = module;
    }

    /**
     * Creates the provider.
     */
    public static d create(CoreModule module) {
        return new StoreProvider(module);
    }

    @Override
    public Object a() {
        return module.provideSvgCache();
    }

}
