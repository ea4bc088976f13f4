package in.alljoin.checkyourself.home;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.FaceSpec;

/**
 * Streams for publishing {@link FaceSpec}s and the faces to edit.
 */
public class FacePublishers {
    /**
     * Faces and faces to edit go through separate subjects, so values pushed to one stream
     * never appear on the other.
     */
    public BehaviorSubject<FaceSpec> faceSubject = BehaviorSubject.create();
    public PublishSubject<FaceSpec> editFaceSubject = PublishSubject.create();

    public void pushFace(FaceSpec faceSpec) {
        faceSubject.onNext(faceSpec);
    }

    public Observable<FaceSpec> faceStream() {
        return faceSubject.onBackpressureDrop();
    }

    public void pushEditFace(FaceSpec faceSpec) {
        editFaceSubject.onNext(faceSpec);
    }

    public Observable<FaceSpec> editFaceStream() {
        return editFaceSubject.onBackpressureDrop();
    }
}
