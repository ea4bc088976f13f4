package in.alljoin.checkyourself.home;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.FaceSpec;

/**
 * Streams for publishing {@link FaceSpec}s and the selected face.
 */
public class FacePublishers {
    /**
     * Faces and the selected face go through separate subjects, so values pushed to one stream
     * never appear on the other.
     */
    public BehaviorSubject<FaceSpec> faceSubject = BehaviorSubject.create();
    public PublishSubject<FaceSpec> selectedFaceSubject = PublishSubject.create();

    public void pushFace(FaceSpec faceSpec) {
        faceSubject.onNext(faceSpec);
    }

    public Observable<FaceSpec> faceStream() {
        return faceSubject.onBackpressureDrop();
    }

    public void pushSelectedFace(FaceSpec faceSpec) {
        selectedFaceSubject.onNext(faceSpec);
    }

    public Observable<FaceSpec> selectedFaceStream() {
        return selectedFaceSubject.onBackpressureDrop();
    }
}
