/*
 * Holds one shared instance of d whose a() returns a new TileRepository, built with no arguments,
 * on each call. FaceMapper, FaceEditPresenter and PatternEditorPresenter each obtain a
 * TileRepository through c.b.
 */
package in.alljoin.checkyourself.di;

import com.c.a.d;

import in.alljoin.checkyourself.common.face.tile.TileRepository;

final class TileStoreProvider implements d {

    private static final TileStoreProvider INSTANCE = new TileStoreProvider();

    private TileStoreProvider() {
    }

    /**
     * Gets the instance for this provider.
     */
    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return new TileRepository();
    }

}
