/*
 * Wraps ScaleGestureDetector and passes each per-event scale factor to the listener. The owning
 * view has to pass every touch event through onTouchEvent, or no pinch is recognised.
 */
package in.alljoin.checkyourself.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Reports the change of distance between two fingers as a scale factor per move event: 1.1 when
 * they spread by a tenth.
 */
public class PinchGestureDetector {

  public interface OnPinchListener {
    void onPinch(float scaleFactor);
  }

  private final ScaleGestureDetector detector;

  public PinchGestureDetector(Context context, final OnPinchListener listener) {
    detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override public boolean onScale(ScaleGestureDetector scaleDetector) {
        // getScaleFactor is the ratio of the current finger span to the span at the previous
        // event; spreading from 100 px to 110 px gives 1.1.
        listener.onPinch(scaleDetector.getScaleFactor());
        // Returning true tells the detector the step was used, so the next factor is measured from
        // this event's span.
        return true;
      }
    });
  }

  public boolean onTouchEvent(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
