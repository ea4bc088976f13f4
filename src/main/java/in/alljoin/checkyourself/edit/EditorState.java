package in.alljoin.checkyourself.edit;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.checkyourself.common.face.tile.Tile;

import java.util.List;

/**
 * State manager for the face editor. Uses reactive data structures to update the view in response
 * to user interaction.
 */
public class EditorState {

    private BehaviorSubject<FaceSpec> faceSubject = BehaviorSubject.create();
    private BehaviorSubject<List<Integer>> recentColorsSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> swatchIndexSubject = BehaviorSubject.create();
    private PublishSubject<Tile> tileSubject = PublishSubject.create();
    private PublishSubject<DisplayInfo> displayTypeSubject = PublishSubject.create();
    private PublishSubject<Integer> pickedColorSubject = PublishSubject.create();
    private PublishSubject<Void> helpDismissedSubject = PublishSubject.create();
    private PublishSubject<Integer> selectedIndexSubject = PublishSubject.create();
    private PublishSubject<Boolean> enabledSubject = PublishSubject.create();

    public void setFace(FaceSpec face) {
        faceSubject.onNext(face);
    }

    public Observable<FaceSpec> getFace() {
        return faceSubject.onBackpressureDrop();
    }

    public void setTile(Tile tile) {
        tileSubject.onNext(tile);
    }

    public Observable<Tile> getTile() {
        return tileSubject.onBackpressureDrop();
    }

    public void setDisplayType(DisplayInfo displayType) {
        displayTypeSubject.onNext(displayType);
    }

    public Observable<DisplayInfo> getDisplayType() {
        return displayTypeSubject.onBackpressureDrop();
    }

    public void setPickedColor(int color) {
        pickedColorSubject.onNext(color);
    }

    public Observable<Integer> getPickedColor() {
        return pickedColorSubject;
    }

    public void setRecentColorList(List<Integer> colors) {
        // The presenter passes its own recentColors list, which it keeps changing after this call.
        recentColorsSubject.onNext(colors);
    }

    public Observable<List<Integer>> getRecentColorList() {
        return recentColorsSubject.onBackpressureDrop();
    }

    public void dismissHelp() {
        // Void has no instances, so null is the only value this stream can carry.
        helpDismissedSubject.onNext(null);
    }

    public Observable<Void> getHelpDismissed() {
        return helpDismissedSubject.onBackpressureDrop();
    }

    public void setSelectedIndex(int index) {
        selectedIndexSubject.onNext(index);
    }

    public Observable<Integer> getSelectedIndex() {
        return selectedIndexSubject.onBackpressureDrop();
    }

    public void setSwatchIndex(int index) {
        // The presenter publishes a parsed colour value here, not a position.
        swatchIndexSubject.onNext(index);
    }

    public Observable<Integer> getSwatchIndex() {
        return swatchIndexSubject;
    }

    public void setEnabled(boolean enabled) {
        enabledSubject.onNext(enabled);
    }

    /**
     * Package-private; the presenter in this package subscribes to it during bind.
     */
    Observable<Boolean> getEnabled() {
        return enabledSubject.asObservable();
    }

}
