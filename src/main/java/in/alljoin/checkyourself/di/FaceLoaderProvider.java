/*
 * Holds one shared instance of d whose a() returns a new DisplayFactory from
 * FaceModule.provideDisplayFactory(). That factory is built with the Context and SvgCache obtained
 * from c.b.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class FaceLoaderProvider implements d {

    private static final FaceLoaderProvider INSTANCE = new FaceLoaderProvider();

    private FaceLoaderProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return FaceModule.provideDisplayFactory();
    }

}
