/*
 * Measures two-finger rotation directly from raw MotionEvents, without any platform detector.
 * Every ACTION_MOVE with at least two pointers computes the angle from finger 0 to finger 1, and
 * after the first such event the listener gets the change since the last one. Any other event
 * stops tracking, so the next move sets a fresh baseline.
 */
package in.alljoin.checkyourself.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turns, in degrees, with each move event.
 * Clockwise on screen is positive.
 */
public class RotationGestureDetector {

  public interface OnRotationListener {
    /**
     * focusX is the x position midway between the two fingers.
     */
    void onRotate(float focusX, float angle);
  }

  private final OnRotationListener listener;
  /**
   * True only while consecutive moves have had two or more fingers; while it is true, lastAngle
   * holds a valid baseline.
   */
  private boolean tracking;
  private float lastAngle;

  public RotationGestureDetector(Context context, OnRotationListener listener) {
    this.listener = listener;
  }

  public boolean onTouchEvent(MotionEvent event) {
    // A finger coming or going changes the pair, so the angle is measured afresh.
    if (event.getActionMasked() != MotionEvent.ACTION_MOVE || event.getPointerCount() < 2) {
      tracking = false;
      return false;
    }
    // Screen y grows downward, so a positive atan2 angle means the line has turned clockwise. The
    // result lies in -180..180 degrees.
    float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    if (tracking) {
      // Crossing the ±180° line is a small turn, not a whole one.
      float delta = angle - lastAngle;
      // Example: lastAngle 170 and angle -175 give a delta of -345, which becomes +15, a small
      // clockwise turn.
      if (delta > 180) {
        delta -= 360;
      } else if (delta < -180) {
        delta += 360;
      }
      // The first move after a reset reports nothing; it only records the baseline below.
      listener.onRotate((event.getX(0) + event.getX(1)) / 2, delta);
    }
    lastAngle = angle;
    tracking = true;
    return true;
  }
}
