/*
 * Holds one shared instance of d whose a() returns a new FaceStore from
 * FaceModule.provideFaceStore(). That store combines the face_records Prefs, Gson and a
 * FaceMapper.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

final class FaceStoreProvider implements d {

    private static final FaceStoreProvider INSTANCE = new FaceStoreProvider();

    private FaceStoreProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return FaceModule.provideFaceStore();
    }

}
