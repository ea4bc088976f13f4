/*
 * Pairs the tile, display and face types with their singleton providers in a(), and supplies the
 * static factories those providers call. Each factory builds a new object from values obtained
 * through c.b or c.a. Through these, FaceStore depends on FaceMapper, and FaceMapper depends on
 * TileRepository. DisplayFactory and TileDrawableFactory need Context and SvgCache, which are
 * types CoreModule passes to c.a.
 */
package in.alljoin.checkyourself.di;

import android.content.Context;

import com.c.c;
import com.c.l;
import com.google.gson.Gson;

import in.alljoin.checkyourself.common.face.FaceMapper;
import in.alljoin.checkyourself.common.face.FaceStore;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.tile.TileDrawableFactory;
import in.alljoin.checkyourself.common.face.tile.TileRepository;
import in.alljoin.checkyourself.common.prefs.Prefs;
import in.alljoin.checkyourself.common.svg.SvgCache;

public class FaceModule implements l {

    @Override
    public void a() {
        c.a(TileRepository.class, TileStoreProvider.getInstance());
        c.a(TileDrawableFactory.class, TileManagerProvider.getInstance());
        c.a(DisplayFactory.class, FaceLoaderProvider.getInstance());
        c.a(FaceStore.class, FaceStoreProvider.getInstance());
        c.a(FaceMapper.class, FaceMapperProvider.getInstance());
    }

    static TileDrawableFactory provideTileDrawableFactory() {
        return new TileDrawableFactory(
                c.b(SvgCache.class)
        );
    }

    static DisplayFactory provideDisplayFactory() {
        return new DisplayFactory(
                c.b(Context.class),
                c.b(SvgCache.class)
        );
    }

    static FaceStore provideFaceStore() {
        // The Prefs argument is requested under the name "face_records". This keeps face records
        // apart from the "preferences" set that HomeModule requests.
        return new FaceStore(
                c.a(Prefs.class, "face_records"),
                c.b(Gson.class),
                c.b(FaceMapper.class)
        );
    }

    static FaceMapper provideFaceMapper() {
        return new FaceMapper(
                c.b(TileRepository.class)
        );
    }

}
