/*
 * Holds one shared instance of d whose a() returns a new FaceMapper from
 * FaceModule.provideFaceMapper(). The mapper is built around the TileRepository obtained from c.b.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class FaceMapperProvider implements d {

    private static final FaceMapperProvider INSTANCE = new FaceMapperProvider();

    private FaceMapperProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return FaceModule.provideFaceMapper();
    }

}
