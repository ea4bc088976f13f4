package in.alljoin.checkyourself.common.face.display;

import android.graphics.Canvas;

/**
 * Blanks out the clock by drawing nothing.
 */
public class BlankDisplay extends TimedDrawable {
    /**
     * Still ticks once per second even though nothing is drawn.
     */
    @Override
    public int getUpdateInterval() {
        return 1000;
    }

    @Override
    public void draw(Canvas canvas) {
        // Doesn't draw anything.
    }
}
