/*
 * Touch-driven FaceView that pans, rotates and scales the tiled background and writes the result
 * straight into the current FaceSpec's matrix values. handleTouch picks the mode from the pointer
 * count and feeds every event to the drag, pinch and rotation detectors. Their callbacks act only
 * in the matching mode, update the TransformMatrix, and copy its values into the face and the
 * background. setFace has to come before any gesture, because applyMatrix reads the face. Each
 * transform kind is logged once per view.
 */
package in.alljoin.checkyourself.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import in.alljoin.checkyourself.analytics.EventLogger;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.checkyourself.gesture.DragGestureDetector;
import in.alljoin.checkyourself.gesture.PinchGestureDetector;
import in.alljoin.checkyourself.gesture.RotationGestureDetector;

import java.util.ArrayList;
import java.util.List;

public class TransformFaceView extends FaceView {
  private FaceSpec face;

  private final TransformMatrix transformMatrix = new TransformMatrix();

  private final DragGestureDetector panDetector;
  private final RotationGestureDetector rotateDetector;
  private final PinchGestureDetector scaleDetector;

  private TransformMode mode = TransformMode.TRANSLATE;

  private final List<String> usedModes = new ArrayList<>();

  private final EventLogger analytics = com.c.c.b(EventLogger.class);

  public TransformFaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    panDetector = new DragGestureDetector(context, this::translate);
    rotateDetector = new RotationGestureDetector(context, this::rotate);
    scaleDetector = new PinchGestureDetector(context, this::scale);
    setOnTouchListener(this::handleTouch);
  }

  final void translate(float distanceX, float distanceY) {
    if (mode == TransformMode.TRANSLATE) {
      recordTransform("translate");
      // Dividing by the view size puts panning in unit coordinates, matching the 0.5 pivot used
      // for scale and rotate; a 50 px drag on a 200 px-wide view moves 0.25.
      transformMatrix.translate(distanceX / getMeasuredWidth(), distanceY / getMeasuredHeight());
      applyMatrix();
    }
  }

  private void rotate(float unusedX, float angle) {
    if (mode == TransformMode.SCALE_ROTATE) {
      recordTransform("rotate");
      transformMatrix.rotate(angle);
      applyMatrix();
    }
  }

  private void scale(float scale) {
    if (mode == TransformMode.SCALE_ROTATE) {
      recordTransform("scale");
      // The detector reports a ratio, and subtracting 1 turns it into an additive change, so 1.1
      // adds 0.1 to the current scale.
      transformMatrix.scale(scale - 1);
      applyMatrix();
    }
  }

  private boolean handleTouch(View v, MotionEvent event) {
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        // Fall Through
      case MotionEvent.ACTION_POINTER_DOWN:
        updateMode(event.getPointerCount());
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // The lifting pointer is still counted on POINTER_UP, so one is subtracted; going from two
        // fingers to one returns to TRANSLATE.
        updateMode(event.getPointerCount() - 1);
        break;
    }
    panDetector.onTouchEvent(event);
    scaleDetector.onTouchEvent(event);
    rotateDetector.onTouchEvent(event);
    invalidate();
    // Returning true consumes the event so the rest of the gesture keeps arriving here.
    return true;
  }

  private void applyMatrix() {
    // Overwrites the face's own array in place, so the FaceSpec passed to setFace changes
    // directly.
    System.arraycopy(transformMatrix.getMatrixValues(), 0, face.getMatrixValues(), 0, face.getMatrixValues().length);
    background.setMatrixValues(face.getMatrixValues());
  }

  private void updateMode(int pointerCount) {
    mode = pointerCount > 1 ? TransformMode.SCALE_ROTATE : TransformMode.TRANSLATE;
  }

  @Override
  public void setFace(FaceSpec face) {
    super.setFace(face);
    this.face = face;
    Tile tile = face.getTile();
    // The tile's range must be set before gestures, since scale clamps against it.
    transformMatrix.setScaleRange(tile.getMinScale(), tile.getMaxScale());
    transformMatrix.setMatrixValues(face.getMatrixValues());
  }

  private void recordTransform(String event) {
    // usedModes lives per view instance, so each event name is logged at most once per view.
    if (!usedModes.contains(event)) {
      usedModes.add(event);
      analytics.logEvent("transform_" + event);
    }
  }

  private enum TransformMode {
    TRANSLATE,
    SCALE_ROTATE
  }
}
