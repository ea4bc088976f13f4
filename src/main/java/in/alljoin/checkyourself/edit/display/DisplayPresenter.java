/*
 * Connects the display editor view to shared editor state. User events from the view go to editor
 * setters, and editor streams push recent colors, the current face and the selected color back
 * into the view. bind first sets the camera button and the display list, then registers each
 * subscription through execute. Because setDisplays selects the first display, each emission of
 * the face stream then moves the selection to the face's own display. The camera button's
 * visibility is fixed at construction and is separate from the scroll-driven flag sent to the
 * editor.
 */
package in.alljoin.checkyourself.edit.display;

import rx.Observable;

import in.alljoin.checkyourself.BaseController;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.checkyourself.edit.EditorState;

import java.util.List;

public class DisplayPresenter extends BaseController<DisplayPresenter.View> {

    private final EditorState editor;
    private final DisplayFactory displayFactory;
    /**
     * Fixed for the presenter's life and applied again on every bind.
     */
    private final boolean cameraButtonVisible;

    public DisplayPresenter(EditorState editor, DisplayFactory displayFactory, boolean cameraButtonVisible) {
        this.editor = editor;
        this.displayFactory = displayFactory;
        this.cameraButtonVisible = cameraButtonVisible;
    }

    public void bind(View view) {
        view.setCameraButtonVisible(cameraButtonVisible);
        view.setDisplays(displayFactory.getDisplayInfos());
        execute(view.displaySelections().subscribe(editor::setDisplayType));
        execute(view.swatchSelections().subscribe(editor::setSwatchColor));
        execute(view.cameraClicks().subscribe(this::onCameraClicked));
        execute(view.colorSelections().subscribe(editor::setPickerColor));
        execute(view.cameraVisibility().subscribe(editor::setCameraVisible));
        execute(editor.getRecentColorList().subscribe(view::setSwatches));
        execute(editor.getFace().subscribe(face -> bindDisplay(view, face)));
        execute(editor.getSelectedColor().subscribe(view::setPaletteColor));
    }

    /**
     * A camera click goes to the editor, which opens the camera.
     */
    private void onCameraClicked(Void ignored) {
        editor.clickCamera();
    }

    final void bindDisplay(View displayView, FaceSpec face) {
        // Looks up the face's display name in the factory so the picker highlights the matching
        // DisplayInfo.
        displayView.setSelectedDisplay(displayFactory.findDisplayInfo(face.getDisplayName()));
    }

    /**
     * The Observable methods are inputs the presenter subscribes to in bind; the void methods are
     * outputs it calls.
     */
    public interface View {
        Observable<DisplayInfo> displaySelections();
        void setSelectedDisplay(DisplayInfo displayInfo);
        Observable<Void> cameraClicks();
        Observable<Integer> swatchSelections();
        Observable<Integer> colorSelections();
        Observable<Boolean> cameraVisibility();

        void setCameraButtonVisible(boolean visible);
        void setDisplays(List<DisplayInfo> displays);
        void setPaletteColor(int color);
        void setSwatches(List<Integer> swatches);
    }
}
