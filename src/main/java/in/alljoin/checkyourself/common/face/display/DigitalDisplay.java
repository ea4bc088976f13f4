/*
 * Draws the time as 24-hour "HH:MM" text centred on the canvas, with the colon at the horizontal
 * middle, the hour to its left and the minute to its right. The text size follows the canvas width
 * and is worked out again on every draw. The time comes from the inherited calendar, which the
 * base class sets to the current time before each redraw.
 */
package in.alljoin.checkyourself.common.face.display;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Calendar;

import in.alljoin.checkyourself.common.util.ZeroPadding;

/**
 * Renders a digital clock face with the current time.
 */
public class DigitalDisplay extends TimedDrawable {
    private final int paintStyle = Typeface.BOLD;
    private final int refreshInterval = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fraction of the canvas width used as the text size: 0.3 on a 320 px wide canvas gives 96 px
     * text.
     */
    private final float textSizeRatio;

    private final Rect minuteBounds = new Rect();
    private final Rect hourBounds = new Rect();
    private final Rect colonBounds = new Rect();
    private int shadowColor;

    /** The shadow offset as a ratio of text size. */
    private final float shadowOffsetRatio = 0.05f;

    /** The shadow radius relative to text size. */
    private final float shadowRadiusRatio = 0.05f;
    private boolean shadowEnabled = false;

    public DigitalDisplay(float textSizeRatio, int textColor) {
        this.textSizeRatio = textSizeRatio;
        paint.setColor(textColor);
        paint.setTypeface(Typeface.create("sans-serif-light", paintStyle));
    }

    @Override
    public void draw(Canvas canvas) {
        String hour = ZeroPadding.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = ZeroPadding.padTwoDigits(calendar.get(Calendar.MINUTE));
        // Text size follows canvas width.
        float textSize = textSizeRatio * canvas.getWidth();
        // The size must be set before the three bounds below are measured, because they depend on
        // it.
        paint.setTextSize(textSize);

        paint.getTextBounds(":", 0, ":".length(), colonBounds);
        paint.getTextBounds(minute, 0, minute.length(), minuteBounds);
        paint.getTextBounds(hour, 0, hour.length(), hourBounds);

        if (shadowEnabled) {
            // Radius and both offsets are 5% of text size.
            paint.setShadowLayer(
                    shadowRadiusRatio * textSize,
                    shadowOffsetRatio * textSize,
                    shadowOffsetRatio * textSize,
                    shadowColor);
        }

        int textTotalHeight = Math.max(minuteBounds.height(), hourBounds.height());
        // Lifts the colon by half the height gap so it sits at mid-digit height: digits 100 px
        // tall and a colon 40 px tall give a 30 px lift.
        int centerHeightAdjustment = (textTotalHeight - colonBounds.height()) / 2;
        // Adding 0.5 before the cast rounds the measured widths to the nearest pixel.
        int colonWidth = (int) (paint.measureText(":") + 0.5f);
        int hourWidth = (int) (paint.measureText(hour) + 0.5f);
        // On a 400 px tall canvas with 100 px tall digits the baseline is at 250, so the digits
        // are centred vertically.
        int baseline = canvas.getHeight() / 2 + textTotalHeight / 2;
        int colonX = (canvas.getWidth() - colonWidth) / 2;

        canvas.drawText(
                ":", colonX, baseline - centerHeightAdjustment, paint);
        canvas.drawText(hour, colonX - hourWidth, baseline, paint);
        canvas.drawText(minute, colonX + colonWidth, baseline, paint);
    }

    @Override
    public int getUpdateInterval() {
        return refreshInterval;
    }
}
