/*
 * Supplies the presenters for the home screen, face picker, face editor, pattern editor and
 * display editor. In a(), each presenter class is paired with a singleton provider, and each
 * provider calls one of the static factories here. Every factory builds a new presenter from
 * values obtained through c.b or c.a. Those values are of types that CoreModule, FaceModule,
 * NavigationModule and SettingsModule pass to c.a.
 */
package in.alljoin.checkyourself.di;

import com.c.c;
import com.c.l;

import in.alljoin.checkyourself.BuildFlags;
import in.alljoin.checkyourself.analytics.EventLogger;
import in.alljoin.checkyourself.common.face.FaceStore;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.tile.TileRepository;
import in.alljoin.checkyourself.common.prefs.Prefs;
import in.alljoin.checkyourself.common.wear.WearDataListener;
import in.alljoin.checkyourself.edit.EditorState;
import in.alljoin.checkyourself.edit.FaceEditPresenter;
import in.alljoin.checkyourself.edit.display.DisplayPresenter;
import in.alljoin.checkyourself.edit.pattern.PatternEditorPresenter;
import in.alljoin.checkyourself.home.FacePickerPresenter;
import in.alljoin.checkyourself.home.FacePublishers;
import in.alljoin.checkyourself.home.HomePresenter;

/**
 * Provides the home and editor presenters.
 */
public class HomeModule implements l {

    /**
     * HomePresenter and FaceEditPresenter both request Prefs under the same name, "preferences".
     */
    static HomePresenter provideHomeScreen() {
        return new HomePresenter(
                c.b(FacePublishers.class),
                c.a(Prefs.class, "preferences"),
                c.b(FaceStore.class),
                c.a(WearDataListener.class),
                c.b(EventLogger.class)
        );
    }

    static FacePickerPresenter provideHomeMenu() {
        return new FacePickerPresenter(
                c.b(FacePublishers.class),
                c.b(FaceStore.class)
        );
    }

    /**
     * faceIndex arrives from EditScreenProvider, the only provider in this module that takes an
     * argument. It is passed unchanged as the last constructor argument.
     */
    static FaceEditPresenter provideEditScreen(Integer faceIndex) {
        return new FaceEditPresenter(
                c.b(EditorState.class),
                c.b(FaceStore.class),
                c.b(TileRepository.class),
                c.a(Prefs.class, "preferences"),
                c.b(EventLogger.class),
                faceIndex
        );
    }

    /**
     * BuildFlags.DEBUG is false, so the pattern and display editor presenters are both built with
     * that flag off.
     */
    static PatternEditorPresenter providePatternEditor() {
        return new PatternEditorPresenter(
                c.b(EditorState.class),
                c.b(TileRepository.class),
                BuildFlags.DEBUG
        );
    }

    static DisplayPresenter provideDisplayEditor() {
        return new DisplayPresenter(
                c.b(EditorState.class),
                c.b(DisplayFactory.class),
                BuildFlags.DEBUG
        );
    }

    @Override
    public void a() {
        c.a(HomePresenter.class, HomeScreenProvider.getInstance());
        c.a(FacePickerPresenter.class, HomeMenuProvider.getInstance());
        c.a(FaceEditPresenter.class, EditScreenProvider.getInstance());
        c.a(PatternEditorPresenter.class, PatternEditorProvider.getInstance());
        c.a(DisplayPresenter.class, DisplayEditorProvider.getInstance());
    }

}
