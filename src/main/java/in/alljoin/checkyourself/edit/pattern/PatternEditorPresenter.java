/*
 * Connects the pattern editing screen to the shared editor state in both directions. Each view
 * event stream (tile clicks, swatch picks, camera clicks, picker colors and camera visibility) is
 * forwarded into the editor, and the editor's recent colors, face and selected color are pushed
 * back into the view. bind first applies the camera button flag and the tile list once, then hands
 * each subscription to execute from BaseController. The view calls clear before each bind, so one
 * bind's subscriptions are active at a time.
 */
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
    /**
     * Shared editor state that this presenter both writes user choices into and observes for
     * display.
     */
    private final EditorState editor;
    private final TileRepository tileSource;
    /**
     * Fixed at construction and applied to the view at the start of every bind.
     */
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
     * The view is captured by the editor subscriptions below, so updates keep reaching it until
     * the caller clears this presenter.
     */
    public void bind(final PatternViewContract view) {
        view.setCameraButtonVisible(showCameraButton);
        view.setTiles(tileSource.getTiles());

        execute(view.tileClicks().subscribe(new Action1<Tile>() {
            @Override public void call(Tile tile) {
                editor.setTile(tile);
            }
        }));

        execute(view.swatchSelections().subscribe(new Action1<Integer>() {
            @Override public void call(Integer color) {
                editor.setSwatchColor(color);
            }
        }));

        // A camera click goes to the editor; this presenter does not change the page.
        execute(view.cameraClicks().subscribe(new Action1<Void>() {
            @Override public void call(Void v) {
                onCameraClicked(v);
            }
        }));

        execute(view.colorSelections().subscribe(new Action1<Integer>() {
            @Override public void call(Integer color) {
                editor.setPickerColor(color);
            }
        }));

        // The camera visibility follows the pager, so it is true only on the swatch page or while
        // swiping toward it.
        execute(view.cameraVisibility().subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean visible) {
                editor.setCameraVisible(visible);
            }
        }));

        // These three editor streams drive the view, so whatever they emit after subscription is
        // what the swatch grid, tile highlight and picker show.
        execute(editor.getRecentColorList().subscribe(new Action1<List<Integer>>() {
            @Override public void call(List<Integer> recents) {
                view.setSwatches(recents);
            }
        }));

        execute(editor.getFace().subscribe(new Action1<FaceSpec>() {
            @Override public void call(FaceSpec face) {
                selectTile(view, face);
            }
        }));

        execute(editor.getSelectedColor().subscribe(new Action1<Integer>(){
            @Override public void call(Integer color) {
                view.setColorPicker(color);
            }
        }));
    }

    /**
     * The click event carries no data, so only the fact of the click is passed on.
     */
    private void onCameraClicked(Void ignored) {
        editor.clickCamera();
    }

    /**
     * Only the face's tile is used here; the rest of the face does not reach the view.
     */
    static void selectTile(final PatternViewContract view, FaceSpec face) {
        view.setSelectedTile(face.getTile());
    }
}
