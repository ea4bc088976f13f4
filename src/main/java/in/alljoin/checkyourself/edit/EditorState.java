package in.alljoin.checkyourself.edit;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.checkyourself.common.face.tile.Tile;

import java.util.List;

/**
 * State manager for the face editor. Uses reactive data structures to update the view in response
 * to user interaction.
 */
public class EditorState {

    private a.h.a_2<FaceSpec> faceSubject = a.h.a_2.f();
    private a.h.a_2<List<Integer>> recentColorsSubject = a.h.a_2.f();
    private a.h.a_2<Integer> swatchIndexSubject = a.h.a_2.f();
    private a.h.b_2<Tile> tileSubject = a.h.b_2.f();
    private a.h.b_2<DisplayInfo> displayTypeSubject = a.h.b_2.f();
    private a.h.b_2<Integer> pickedColorSubject = a.h.b_2.f();
    private a.h.b_2<Void> helpDismissedSubject = a.h.b_2.f();
    private a.h.b_2<Integer> selectedIndexSubject = a.h.b_2.f();
    private a.h.b_2<Boolean> enabledSubject = a.h.b_2.f();

    public void setFace(FaceSpec face) {
        faceSubject.a_(face);
    }

    public a.b_2<FaceSpec> getFace() {
        return faceSubject.b();
    }

    public void setTile(Tile tile) {
        tileSubject.a_(tile);
    }

    public a.b_2<Tile> getTile() {
        return tileSubject.b();
    }

    public void setDisplayType(DisplayInfo displayType) {
        displayTypeSubject.a_(displayType);
    }

    public a.b_2<DisplayInfo> getDisplayType() {
        return displayTypeSubject.b();
    }

    public void setPickedColor(int color) {
        pickedColorSubject.a_(color);
    }

    public a.b_2<Integer> getPickedColor() {
        return pickedColorSubject;
    }

    public void setRecentColorList(List<Integer> colors) {
        // The presenter passes its own recentColors list, which it keeps changing after this call.
        recentColorsSubject.a_(colors);
    }

    public a.b_2<List<Integer>> getRecentColorList() {
        return recentColorsSubject.b();
    }

    public void dismissHelp() {
        // Void has no instances, so null is the only value this stream can carry.
        helpDismissedSubject.a_(null);
    }

    public a.b_2<Void> getHelpDismissed() {
        return helpDismissedSubject.b();
    }

    public void setSelectedIndex(int index) {
        selectedIndexSubject.a_(index);
    }

    public a.b_2<Integer> getSelectedIndex() {
        return selectedIndexSubject.b();
    }

    public void setSwatchIndex(int index) {
        // The presenter publishes a parsed colour value here, not a position.
        swatchIndexSubject.a_(index);
    }

    public a.b_2<Integer> getSwatchIndex() {
        return swatchIndexSubject;
    }

    public void setEnabled(boolean enabled) {
        enabledSubject.a_(enabled);
    }

    /**
     * Package-private; the presenter in this package subscribes to it during bind.
     */
    a.b_2<Boolean> getEnabled() {
        return enabledSubject.c();
    }

}
