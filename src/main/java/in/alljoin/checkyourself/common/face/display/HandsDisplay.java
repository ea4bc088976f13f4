/*
 * Draws analog hour and minute hands, plus a second hand in interactive mode, by rotating SVG
 * bitmaps about the canvas centre. On the first draw each SVG is rasterised once, sized from that
 * canvas's width, and the bitmaps are reused on every later draw. Each hand is drawn upright,
 * centred horizontally with its top at y = 0, then rotated by an angle taken from the inherited
 * calendar.
 */
package in.alljoin.checkyourself.common.face.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;

import java.util.Calendar;

import in.alljoin.checkyourself.common.util.ClockAngles;

/**
 * Renders the hands of a clock from SVG images.
 */
public class HandsDisplay extends TimedDrawable {
    private final int tickCount = 60;
    /**
     * Integer division gives 16 ms, about 60 redraws per second, so the second hand moves
     * smoothly.
     */
    private final int frameDelay = 1000 / tickCount;

    private final SVG hourSvg;
    private final SVG minuteSvg;
    private final SVG secondSvg;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public HandsDisplay(SVG hourSvg, SVG minuteSvg, SVG secondSvg) {
        this.hourSvg = hourSvg;
        this.minuteSvg = minuteSvg;
        this.secondSvg = secondSvg;
    }

    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;
    private Bitmap secondBitmap;

    /**
     * A document this many units tall becomes a bitmap as tall as half the canvas width.
     */
    private final int referenceHeight = 160;

    @Override
    public void draw(Canvas canvas) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        final int centerX = width / 2;

        // Checking only the hour bitmap is enough because all three are assigned together.
        if (hourBitmap == null) {
            hourBitmap = renderHand(hourSvg, centerX);
            minuteBitmap = renderHand(minuteSvg, centerX);
            secondBitmap = renderHand(secondSvg, centerX);
        }

        // Calendar.HOUR is the 0–11 hour, which matches a 12-hour dial.
        final float hourAngle = ClockAngles.hoursAndMinutesToDegrees(calendar.get(Calendar.HOUR),
                calendar.get(Calendar.MINUTE));
        // save and restore keep each rotation to its own hand, so the next hand starts unrotated.
        canvas.save();
        canvas.rotate(hourAngle, width / 2, height / 2);
        canvas.drawBitmap(hourBitmap, (width - hourBitmap.getWidth()) / 2.0f, 0, paint);
        canvas.restore();

        final float minuteAngle = ClockAngles.minutesAndSecondsToDegrees(calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
        canvas.save();
        canvas.rotate(minuteAngle, width / 2, height / 2);
        canvas.drawBitmap(minuteBitmap, (width - minuteBitmap.getWidth()) / 2.0f, 0, paint);
        canvas.restore();

        if (interactive) {
            final float secondAngle = ClockAngles.secondsAndMillisToDegrees(calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.MILLISECOND));
            canvas.save();
            canvas.rotate(secondAngle, width / 2, height / 2);
            canvas.drawBitmap(secondBitmap, (width - secondBitmap.getWidth()) / 2.0f, 0, paint);
            canvas.restore();
        }
    }

    /**
     * halfWidth is half the canvas width. The aspect ratio is kept and both sides round up: a
     * 10×80 document at 160 gives 10×80 px.
     */
    private Bitmap renderHand(SVG svg, int halfWidth) {
        RectF documentSize = svg.getDocumentViewBox();
        // With a 400 px canvas (halfWidth 200) and a 12×150 document, the height is 187.5 and the
        // width 15, so the bitmap is 15×188.
        float bitmapHeight = halfWidth * (documentSize.height() / referenceHeight);

        Bitmap bitmap = Bitmap.createBitmap(
                (int) Math.ceil(documentSize.width() / documentSize.height() * bitmapHeight),
                (int) Math.ceil(bitmapHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        svg.renderToCanvas(canvas);

        return bitmap;
    }

    @Override
    public int getUpdateInterval() {
        return frameDelay;
    }
}
