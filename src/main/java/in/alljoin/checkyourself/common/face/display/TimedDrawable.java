package in.alljoin.checkyourself.common.face.display;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Calendar;

/**
 * Base class for clock face elements which are drawn based on the current time.
 */
public abstract class TimedDrawable extends Drawable {
    /**
     * The tick sets whichever calendar is current to now, including one passed to setCalendar.
     */
    protected Calendar calendar = Calendar.getInstance();

    /**
     * Whether this display is in interactive mode; the second hand is only drawn then.
     */
    protected boolean interactive = true;


    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Alpha and color filters are ignored, so the opacity is reported as unknown.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Returns the number of milliseconds between redraw calls.
     */
    public abstract int getUpdateInterval();

    private boolean scheduled;

    public void start() {
        // Repeated calls schedule only one tick chain.
        if (!scheduled) {
            scheduled = true;
            scheduleSelf(tickRunnable, getUpdateInterval());
        }
    }

    public void stop() {
        scheduled = false;
        unscheduleSelf(tickRunnable);
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The time updates before invalidating, so the redraw sees it. The tick then
            // reschedules itself until stop removes it.
            calendar.setTimeInMillis(System.currentTimeMillis());
            invalidateSelf();
            scheduleSelf(this, getUpdateInterval());
        }
    };
}
