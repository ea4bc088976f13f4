/*
 * The presenter keeps a working copy of one face, either a new default or a copy of a stored face,
 * and rebuilds it immutably through FaceSpec.Builder on each pattern, display or color change.
 * After each rebuild it updates the view and publishes the face, the selected color and the recent
 * colors through EditorState. The field selectedIndex is shared by every handler: it picks the
 * palette slot that is being recolored, and a mode or type change resets it to 0. The face is
 * written to FaceStore only when Done is clicked or the face is deleted. Analytics events are
 * de-duplicated per presenter through trackedEvents.
 */
package in.alljoin.checkyourself.edit;

import android.os.Bundle;

import rx.Observable;
import timber.log.Timber;

import in.alljoin.checkyourself.BaseController;
import in.alljoin.checkyourself.analytics.EventLogger;
import in.alljoin.checkyourself.common.util.ColorUtils;
import in.alljoin.checkyourself.common.face.FaceRecord;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.FaceStore;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.checkyourself.common.face.tile.TileRepository;
import in.alljoin.checkyourself.common.prefs.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main presenter of the face editor. Updates its view as state changes.
 */
@SuppressWarnings({"WeakerAccess", "Convert2MethodRef"})
public class FaceEditPresenter extends BaseController<FaceEditPresenter.EditorView> {

    // Most recent first and without duplicates: colors are prepended and skipped when already
    // present.
    private final List<Integer> recentColors = new ArrayList<>();
    // Holds the keys for once-only events: plain names from trackEventOnce and name-plus-mode keys
    // from trackModeEvent.
    private final List<String> trackedEvents = new ArrayList<>();
    private final EditorState state;
    private final Prefs settings;
    private final FaceStore faces;
    private final EventLogger analytics;
    // A value of -1 means a face is being created rather than edited, and onDone, bind and
    // onDelete branch on it.
    private final int faceIndex;
    private FaceSpec face;
    // Index into the palette of the current mode, and it must stay within that palette's length
    // for applyColor and showSelectedColor.
    private int selectedIndex;

    public FaceEditPresenter(EditorState state, FaceStore faces, TileRepository tiles,
                             Prefs settings, EventLogger analytics, int faceIndex) {
        this.state = state;
        this.faces = faces;
        this.settings = settings;
        this.faceIndex = faceIndex;
        this.analytics = analytics;

        // -1 means a new face is being created
        if (faceIndex == -1) {
            // A new face starts from the first tile in the repository and the SIMPLE display
            // type's name and palette, so the repository must hold at least one tile.
            face = FaceSpec.Builder
                    .forTile(tiles.getTiles().get(0))
                    .setDisplayName(DisplayFactory.DisplayType.SIMPLE.getName())
                    .setDisplayPalette(DisplayFactory.DisplayType.SIMPLE.getPalette())
                    .build();
        } else {
            // Rebuilding through the builder gives the presenter its own FaceSpec instance instead
            // of the stored one.
            face = FaceSpec.Builder.from(faces.getSpecs().get(faceIndex)).build();
        }
    }

    public void bind(EditorView view) {
        showFace(view, face);
        showColorLists(view, face);
        showSelectedColor(view, face);
        // Transform is enabled only when editing an existing face while more than one face is
        // stored.
        view.setTransformEnabled(faceIndex != -1 && faces.getSpecs().size() > 1);
        if (faceIndex != -1) {
            view.showRemoveOption();
        }

        execute(view.deleteClicks().subscribe((Void a) -> onDelete(view, a)));
        // The help is shown until onHelpDismiss stores the flag as true.
        if (!settings.getBoolean("transform_help_dismissed", false)) {
            view.showTransformHelp();
        }
        execute(view.helpDismissClicks().subscribe((Void a) -> onHelpDismiss(view, a)));
        execute(view.faceSwatchClicks().subscribe((Integer a) -> onFaceSwatchClick(view, a)));
        execute(view.displayModeClicks().subscribe((Void a) -> onEditDisplayMode(view, a)));
        execute(view.patternModeClicks().subscribe((Void a) -> onEditPatternMode(view, a)));
        execute(view.doneClicks().subscribe((Void a) -> onDone(view, a)));
        execute(view.cancelClicks().subscribe((Void a) -> onCancel(view, a)));
        execute(state.getTile().subscribe((Tile a) -> onPatternTypeClick(view, a)));
        execute(state.getDisplayType().subscribe((DisplayInfo a) -> onDisplayTypeClick(view, a)));
        execute(state.getSwatchColor().subscribe((Integer a) -> onSwatchClick(view, a)));
        execute(state.getPickerColor().subscribe((Integer a) -> onColorPickerChange(view, a)));
        execute(state.getCameraClicks().subscribe((Void a) -> onCameraClick(view, a)));
        // The startWith(true) call makes the recent colors refresh once at bind time, and after
        // that the list refreshes only when the camera becomes visible, because false values are
        // filtered out.
        execute(state.getCameraVisible()
                .startWith(true)
                .filter((Boolean a) -> identity(a))
                .subscribe((Boolean a) -> refreshColorLists(a)));
    }


    /**
     * Adds the current face's palettes to the recent colors and publishes them.
     * visible parameter has no meaning here
     */
    private void refreshColorLists(Boolean visible) {
        // Both calls prepend, so the tile palette ends up ahead of the display palette at the
        // front of the list.
        addRecentColors(face.getDisplayPalette(), recentColors);
        addRecentColors(face.getTilePalette(), recentColors);
        state.setRecentColorList(recentColors);
    }

    static Boolean identity(Boolean b) {
        return b;
    }

    final void onDelete(EditorView view, Void unused) {
        trackEvent("delete");
        faces.remove(faceIndex);
        view.removeFace(faceIndex);
    }

    final void onHelpDismiss(EditorView view, Void unused) {
        trackEvent("help_dismiss");
        settings.putBoolean("transform_help_dismissed", true);
        view.dismissTransformHelp();
    }

    private void onFaceSwatchClick(EditorView view, Integer swatchIndex) {
        trackModeEvent("face_swatch_click", view);
        // The swatch index comes from the view, and it indexes the palette of the mode that is
        // current when showSelectedColor runs.
        this.selectedIndex = swatchIndex;
        showSelectedColor(view, face);
    }

    final void onEditDisplayMode(EditorView view, Void unused) {
        trackModeEvent("change_mode", view);
        // The two modes have different palettes, so the index is reset to avoid pointing past the
        // new palette's end.
        this.selectedIndex = 0;
        view.showDisplayMode();
        showColorLists(view, face);
        showSelectedColor(view, face);
    }

    private void onEditPatternMode(EditorView view, Void unused) {
        trackModeEvent("change_mode", view);
        this.selectedIndex = 0;
        view.showPatternMode();
        showColorLists(view, face);
        showSelectedColor(view, face);
    }

    private void onDone(EditorView view, Void unused) {
        Timber.d("DONE: " + FaceRecord.from(face).toString());
        if (faceIndex == -1) {
            trackEvent("add");
            faces.add(face);
            // The new face was appended, so its index is the last one.
            view.selectFace(faces.getSpecs().size() - 1);
        } else {
            trackEvent("edit");
            faces.replace(faceIndex, face);
            view.updateFace(faceIndex);
        }
    }

    private void onCancel(EditorView view, Void unused) {
        trackEvent("cancel");
        view.finish();
    }

    private void onPatternTypeClick(EditorView view, Tile tile) {
        trackEventOnce("pattern_type_click");
        selectedIndex = 0;
        // The tile palette is replaced by the new tile's default palette, which is why
        // selectedIndex was reset to 0 just before.
        face = FaceSpec.Builder.from(face).setTile(tile).setTilePalette(tile.getDefaultPalette()).build();
        showFace(view, face);
        showColorLists(view, face);
        showSelectedColor(view, face);
    }

    private void onDisplayTypeClick(EditorView view, DisplayInfo type) {
        trackEventOnce("display_type_click");
        selectedIndex = 0;
        face = FaceSpec.Builder.from(face).setDisplayName(type.getName()).setDisplayPalette(type.getPalette()).build();
        showFace(view, face);
        showColorLists(view, face);
        showSelectedColor(view, face);
    }

    private void onSwatchClick(EditorView view, Integer color) {
        trackModeEvent("swatch_click", view);
        applyColor(view, color);
    }

    private void onColorPickerChange(EditorView view, Integer color) {
        // The picker can emit the color that is already set, and an event is logged only when the
        // color actually changed.
        if (applyColor(view, color)) {
            trackModeEvent("color_picker_change", view);
        }
    }

    private void onCameraClick(EditorView view, Void unused) {
        trackModeEvent("camera_click", view);
        view.openCamera();
    }

    // Returns false without changes when the selected slot already holds this color, comparing hex
    // strings without regard to case. Otherwise it copies the active palette, sets the slot and
    // rebuilds the face, which leaves the previous face's array untouched.
    private boolean applyColor(EditorView view, Integer color) {
        String hexColor = ColorUtils.toHexString(color);
        String[] palette = view.getMode() == EditMode.EDIT_PATTERN ? face.getTilePalette() : face.getDisplayPalette();
        if (palette[selectedIndex].equalsIgnoreCase(hexColor)) return false;

        if (view.getMode() == EditMode.EDIT_PATTERN) {
            palette = Arrays.copyOf(face.getTilePalette(), face.getTilePalette().length);
            palette[selectedIndex] = hexColor;
            face = FaceSpec.Builder.from(face)
                    .setTilePalette(palette)
                    .setDisplayPalette(face.getDisplayPalette())
                    .build();
        } else {
            palette = Arrays.copyOf(face.getDisplayPalette(), face.getDisplayPalette().length);
            palette[selectedIndex] = hexColor;
            face = FaceSpec.Builder.from(face)
                    .setTilePalette(face.getTilePalette())
                    .setDisplayPalette(palette)
                    .build();
        }

        showFace(view, face);
        showColorLists(view, face);
        showSelectedColor(view, face);
        return true;
    }

    private void showFace(EditorView view, FaceSpec face) {
        // The view and the state subject both receive the same face, so other subscribers of
        // EditorState.getFace stay in sync with what is drawn.
        view.showFace(face);
        state.setFace(face);
    }

    private void showColorLists(EditorView view, FaceSpec face) {
        view.showPalette(ColorUtils.parseColors(
                view.getMode() == EditMode.EDIT_PATTERN ? face.getTilePalette() : face.getDisplayPalette()));

        view.highlightSwatch(selectedIndex);
    }

    private void showSelectedColor(EditorView view, FaceSpec face) {
        int currentColor = view.getMode() == EditMode.EDIT_PATTERN ?
                ColorUtils.parseColor(face.getTilePalette()[selectedIndex]) :
                ColorUtils.parseColor(face.getDisplayPalette()[selectedIndex]);
        state.setSelectedColor(currentColor);
    }

    // Walks the palette from the end and prepends each color that is new, so the palette's order
    // is kept at the front. For example, the list [A] with the palette [B, A, C] becomes [C, A],
    // then A is skipped, then the result is [B, C, A].
    private void addRecentColors(String[] colorsString, List<Integer> colorsInt) {
        for (int i = colorsString.length - 1; i >= 0; i--) {
            int color = ColorUtils.parseColor(colorsString[i]);
            if (!colorsInt.contains(color)) colorsInt.add(0, color);
        }
    }

    // Merges at most the first nine given colors: with 12 colors, size is 9, offset is 3 and i
    // runs from 8 down to 0. The colors are prepended in reverse, so their order is kept ahead of
    // the colors already present.
    public void setRecentColors(List<Integer> colors) {
        int size = Math.min(colors.size(), 9);
        int offset = colors.size() - size;

        for (int i = colors.size() - 1 - offset; i >= 0; i--) {
            if (!recentColors.contains(colors.get(i))) recentColors.add(0, colors.get(i));
        }
        state.setRecentColorList(recentColors);
    }

    protected enum EditMode {EDIT_PATTERN, EDIT_DISPLAY}

    private void trackEvent(String name) {
        analytics.logEvent("editor_" + name);
    }

    private void trackEventOnce(String name) {
        if (!trackedEvents.contains(name)) {
            trackedEvents.add(name);
            trackEvent(name);
        }
    }

    // Tracks an action once per editing mode
    private void trackModeEvent(String name, EditorView view) {
        // The key joins the name and the mode, for example "swatch_clickpattern", so each action
        // is logged at most once per mode.
        String mode = view.getMode() == EditMode.EDIT_PATTERN ? "pattern" : "display";
        if (!trackedEvents.contains(name + mode)) {
            trackedEvents.add(name + mode);
            Bundle params = new Bundle();
            params.putString("mode", mode);
            analytics.logEvent("editor_" + name, params);
        }
    }

    /**
     * Functions implemented by the actual view.
     */
    public interface EditorView {

        /**
         * Displays the current face.
         */
        void showFace(FaceSpec face);

        void showPalette(List<Integer> colors);

        void selectFace(int index);

        void removeFace(int index);

        void updateFace(int index);

        void setTransformEnabled(boolean enabled);

        void highlightSwatch(int index);

        void showTransformHelp();

        void dismissTransformHelp();

        /**
         * Event emitted when user deletes the face.
         */
        Observable<Void> deleteClicks();

        void finish();

        Observable<Void> doneClicks();

        Observable<Void> cancelClicks();

        Observable<Void> displayModeClicks();

        Observable<Void> patternModeClicks();

        Observable<Integer> faceSwatchClicks();

        void showPatternMode();

        void showDisplayMode();

        Observable<Void> helpDismissClicks();

        EditMode getMode();

        void showRemoveOption();

        void openCamera();
    }
}
