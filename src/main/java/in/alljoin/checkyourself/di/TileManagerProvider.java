/*
 * Holds one shared instance of d whose a() returns a new TileDrawableFactory via
 * FaceModule.provideTileDrawableFactory(). The factory is built around the SvgCache obtained from
 * c.b.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class TileManagerProvider implements d {

    private static final TileManagerProvider INSTANCE = new TileManagerProvider();

    private TileManagerProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return FaceModule.provideTileDrawableFactory();
    }

}
