/*
 * Editor state is shared through Rx subjects, and each one is paired with a setter that pushes a
 * value and a getter that exposes it as an Observable. The three BehaviorSubjects (face, recent
 * colors, selected color) replay their latest value to each new subscriber. The PublishSubjects
 * deliver only the events pushed after a subscriber joins. The presenter in this package writes
 * the face, the selected color and the recent color list. It subscribes to the tile, display type,
 * swatch, picker, camera click and camera visibility streams.
 */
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

    /**
     * Late subscribers, such as a view attached after the presenter has bound, still receive the
     * current face, recent colors and selected color because these are BehaviorSubjects.
     */
    private BehaviorSubject<FaceSpec> faceSubject = BehaviorSubject.create();
    private BehaviorSubject<List<Integer>> recentColorsSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> selectedColorSubject = BehaviorSubject.create();
    /**
     * Tile and display-type events reach only subscribers that exist when they are pushed, so the
     * presenter must bind before these setters are called.
     */
    private PublishSubject<Tile> tileSubject = PublishSubject.create();
    private PublishSubject<DisplayInfo> displayTypeSubject = PublishSubject.create();
    private PublishSubject<Integer> swatchColorSubject = PublishSubject.create();
    private PublishSubject<Void> cameraClickSubject = PublishSubject.create();
    private PublishSubject<Integer> pickerColorSubject = PublishSubject.create();
    private PublishSubject<Boolean> cameraVisibleSubject = PublishSubject.create();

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

    public void setSwatchColor(int color) {
        swatchColorSubject.onNext(color);
    }

    public Observable<Integer> getSwatchColor() {
        return swatchColorSubject;
    }

    public void setRecentColorList(List<Integer> colors) {
        recentColorsSubject.onNext(colors);
    }

    public Observable<List<Integer>> getRecentColorList() {
        return recentColorsSubject.onBackpressureDrop();
    }

    public void clickCamera() {
        // Clicks carry no payload, so null is the only value a Void subject can emit.
        cameraClickSubject.onNext(null);
    }

    public Observable<Void> getCameraClicks() {
        return cameraClickSubject.onBackpressureDrop();
    }

    public void setPickerColor(int color) {
        pickerColorSubject.onNext(color);
    }

    public Observable<Integer> getPickerColor() {
        return pickerColorSubject.onBackpressureDrop();
    }

    public void setSelectedColor(int color) {
        selectedColorSubject.onNext(color);
    }

    public Observable<Integer> getSelectedColor() {
        return selectedColorSubject;
    }

    public void setCameraVisible(boolean visible) {
        cameraVisibleSubject.onNext(visible);
    }

    /**
     * This getter is package-private, so it can only be reached from within this package.
     */
    Observable<Boolean> getCameraVisible() {
        return cameraVisibleSubject.asObservable();
    }

}
