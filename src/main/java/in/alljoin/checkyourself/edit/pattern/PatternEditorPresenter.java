package in.alljoin.checkyourself.edit.pattern;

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
        a.b_2<Tile> tileClicks();
        a.b_2<Void> cameraClicks();
        a.b_2<Integer> swatchSelections();
        a.b_2<Integer> colorSelections();
        a.b_2<Boolean> cameraVisibility();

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

        a.b_2<Tile> tileSelections = view.tileClicks();
        execute(tileSelections.b(new a.c.b_2<Tile>() {
            @Override public void a(Tile tile) {
                editor.setTile(tile);
            }
        }));

        // Swatch picks are stored as the picked color, while color-picker changes below are stored
        // as the selected index.
        a.b_2<Integer> swatchSelections = view.swatchSelections();
        execute(swatchSelections.b(new a.c.b_2<Integer>() {
            @Override public void a(Integer color) {
                editor.setPickedColor(color);
            }
        }));

        // A camera click only dismisses help; this presenter does not change the page.
        execute(view.cameraClicks().b(new a.c.b_2<Void>() {
            @Override public void a(Void v) {
                showSwatchPage(v);
            }
        }));

        a.b_2<Integer> colorSelections = view.colorSelections();
        execute(colorSelections.b(new a.c.b_2<Integer>() {
            @Override public void a(Integer color) {
                editor.setSelectedIndex(color);
            }
        }));

        // The editor's enabled state follows the camera button's visibility, so it is true only on
        // the swatch page or while swiping toward it.
        a.b_2<Boolean> cameraVisibility = view.cameraVisibility();
        execute(cameraVisibility.b(new a.c.b_2<Boolean>() {
            @Override public void a(Boolean visibility) {
                editor.setEnabled(visibility);
            }
        }));

        a.b_2<List<Integer>> recentColors = editor.getRecentColorList();
        execute(recentColors.b(new a.c.b_2<List<Integer>>() {
            @Override public void a(List<Integer> recents) {
                view.setSwatches(recents);
            }
        }));

        // The tile highlight is driven from the face, so any face change moves the selection in
        // the grid.
        execute(editor.getFace().b(new a.c.b_2<FaceSpec>() {
            @Override public void a(FaceSpec face) {
                selectTile(view, face);
            }
        }));

        a.b_2<Integer> swatchIndex = editor.getSwatchIndex();
        execute(swatchIndex.b(new a.c.b_2<Integer>(){
            @Override public void a(Integer swatchIndex) {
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
