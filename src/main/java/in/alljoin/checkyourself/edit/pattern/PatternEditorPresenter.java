package in.alljoin.checkyourself.edit.pattern;

import rx.Observable;
import rx.functions.Action1;

import in.alljoin.checkyourself.BaseController;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.checkyourself.common.face.tile.TileRepository;
import in.alljoin.checkyourself.edit.EditorState;

import java.util.List;

/**
 * Presenter responsible for transferring state change between the user and the editor
 */
public class PatternEditorPresenter extends BaseController<PatternEditorPresenter.PatternViewContract> {
    private final EditorState editor;
    private final TileRepository tileSource;
    private final boolean showCameraButton;

    public interface PatternViewContract {
        Observable<Tile> tileClicks();
        Observable<Void> cameraClicks();
        Observable<Integer> swatchSelections();
        Observable<Integer> colorSelections();
        Observable<Boolean> cameraVisibility();

        void setCameraButtonVisible(boolean visible);

        void setColorPicker(int color);
        void setSelectedTile(Tile selected);
        void setSwatches(List<Integer> swatches);
        void setTiles(List<Tile> tiles);
    }

    public PatternEditorPresenter(EditorState editor,
                                  TileRepository tileSource,
                                  boolean showCameraButton) {
        this.editor = editor;
        this.tileSource = tileSource;
        this.showCameraButton = showCameraButton;
    }

    /**
     * Every stream is passed through execute, so each binding adds subscriptions that live until
     * the controller is cleared.
     */
    public void bind(final PatternViewContract view) {
        // Pushing the initial state before subscribing means the tiles exist before any selection
        // arrives from the face stream.
        view.setCameraButtonVisible(showCameraButton);
        view.setTiles(tileSource.getTiles());

        Observable<Tile> tileSelections = view.tileClicks();
        execute(tileSelections.subscribe(new Action1<Tile>() {
            @Override public void call(Tile tile) {
                editor.setTile(tile);
            }
        }));

        // Swatch picks are stored as the picked color, while color-picker changes below are stored
        // as the selected index.
        Observable<Integer> swatchSelections = view.swatchSelections();
        execute(swatchSelections.subscribe(new Action1<Integer>() {
            @Override public void call(Integer color) {
                editor.setPickedColor(color);
            }
        }));

        // A camera click only dismisses help; this presenter does not change the page.
        execute(view.cameraClicks().subscribe(new Action1<Void>() {
            @Override public void call(Void v) {
                showSwatchPage(v);
            }
        }));

        Observable<Integer> colorSelections = view.colorSelections();
        execute(colorSelections.subscribe(new Action1<Integer>() {
            @Override public void call(Integer color) {
                editor.setSelectedIndex(color);
            }
        }));

        // The editor's enabled state follows the camera button's visibility, so it is true only on
        // the swatch page or while swiping toward it.
        Observable<Boolean> cameraVisibility = view.cameraVisibility();
        execute(cameraVisibility.subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean visibility) {
                editor.setEnabled(visibility);
            }
        }));

        Observable<List<Integer>> recentColors = editor.getRecentColorList();
        execute(recentColors.subscribe(new Action1<List<Integer>>() {
            @Override public void call(List<Integer> recents) {
                view.setSwatches(recents);
            }
        }));

        // The tile highlight is driven from the face, so any face change moves the selection in
        // the grid.
        execute(editor.getFace().subscribe(new Action1<FaceSpec>() {
            @Override public void call(FaceSpec face) {
                selectTile(view, face);
            }
        }));

        Observable<Integer> swatchIndex = editor.getSwatchIndex();
        execute(swatchIndex.subscribe(new Action1<Integer>(){
            @Override public void call(Integer swatchIndex) {
                view.setColorPicker(swatchIndex);
            }
        }));
    }

    private void showSwatchPage(Void ignored) {
        editor.dismissHelp();
    }

    /**
     * This is static and takes the view explicitly, so it keeps no reference to a bound view.
     */
    static void selectTile(final PatternViewContract view, FaceSpec face) {
        view.setSelectedTile(face.getTile());
    }
}
