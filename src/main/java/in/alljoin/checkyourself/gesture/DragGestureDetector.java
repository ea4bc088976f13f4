/*
 * Turns a one-finger drag into movement deltas by wrapping the platform GestureDetector. The
 * owning view has to pass every touch event through onTouchEvent. Each scroll callback reaches the
 * listener with its signs flipped, so positive values mean movement right and down.
 */
package in.alljoin.checkyourself.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports how far the fingers move, in pixels, with each move event of a drag.
 */
public class DragGestureDetector {

  public interface OnDragListener {
    void onDrag(float distanceX, float distanceY);
  }

  private final GestureDetector detector;

  public DragGestureDetector(Context context, final OnDragListener listener) {
    detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        // The platform gives the distance from the new position back to the old one.
        listener.onDrag(-distanceX, -distanceY);
        // Returning true marks the scroll as handled.
        return true;
      }
    });
  }

  public boolean onTouchEvent(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
