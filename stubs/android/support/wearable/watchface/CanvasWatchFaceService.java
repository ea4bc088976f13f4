// Stand-in for the wearable support library's CanvasWatchFaceService: a WatchFaceService whose
// Engine draws with a Canvas on the surface it was created with.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * A watch face service drawn with a Canvas.
 */
public class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * A watch face engine drawn with a Canvas.
     */
    public class Engine extends WatchFaceService.Engine {

        /**
         * Draws one frame into bounds. Does nothing by default.
         */
        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /**
         * Draws a frame now when the surface is valid: locks its canvas, calls onDraw with the
         * surface frame, then unlocks and posts it. Without a valid surface it does nothing (the
         * host or test then calls onDraw with its own canvas).
         */
        public void invalidate() {
            SurfaceHolder holder = getSurfaceHolder();
            // Draws right away on the calling thread, unlike the library's invalidate(), which
            // only schedules a later call to onDraw.
            if (holder.getSurface().isValid()) {
                Canvas canvas = holder.lockCanvas();
                try {
                    onDraw(canvas, holder.getSurfaceFrame());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
