package in.alljoin.checkyourself.home;

import in.alljoin.checkyourself.common.face.FaceSpec;

/**
 * Streams for publishing {@link FaceSpec}s and the selected face.
 */
public class FacePublishers {
    /**
     * Faces and the selected face go through separate subjects, so values pushed to one stream
     * never appear on the other.
     */
    public a.h.a_2<FaceSpec> faceSubject = a.h.a_2.f();
    public a.h.b_2<FaceSpec> selectedFaceSubject = a.h.b_2.f();

    public void pushFace(FaceSpec faceSpec) {
        faceSubject.a_(faceSpec);
    }

    public a.b_2<FaceSpec> faceStream() {
        return faceSubject.b();
    }

    public void pushSelectedFace(FaceSpec faceSpec) {
        selectedFaceSubject.a_(faceSpec);
    }

    public a.b_2<FaceSpec> selectedFaceStream() {
        return selectedFaceSubject.b();
    }
}
