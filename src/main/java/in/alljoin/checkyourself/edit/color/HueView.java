/*
 * Vertical hue slider that draws a 360-to-0 hue gradient inset from the view's edges, plus a
 * thumb. A touch's y position is converted to a hue and published through a BehaviorSubject, so a
 * late subscriber still gets the current hue. Layout must run before touches or drawing, because
 * bounds, the first hue and the thumb position are set there. A setHue call made before layout
 * stores its hue, and onLayout then converts it into a thumb position.
 */
package in.alljoin.checkyourself.edit.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import rx.Observable;
import rx.subjects.BehaviorSubject;

import in.alljoin.wrapyourself.R;

public class HueView extends View {
    @BindColor(R.color.whiteBackground) int backgroundColor;
    @BindDimen(R.dimen.color_picker_thumb_diameter) int thumbDiameter;
    @BindDimen(R.dimen.color_picker_thumb_stroke) int thumbStroke;

    private final BehaviorSubject<Float> hueSubject = BehaviorSubject.create();

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Saturation and value stay at 1, so only index 0 changes. The gradient loop and the thumb
     * fill share this buffer.
     */
    private final float[] hsvBuffer = new float[] {0, 1, 1};

    private final Rect bounds = new Rect();
    private Bitmap hueBitmap;
    private float thumbY;

    public HueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // With a 40 px thumb on a 100x400 view, bounds become (10, 20, 90, 380), a height of
            // 360. This leaves room for the thumb circle at the top and bottom ends.
            int dx = thumbDiameter / 4;
            int dy = thumbDiameter / 2;
            bounds.set(dx, dy, getMeasuredWidth() - dx, getMeasuredHeight() - dy);
            if (hueSubject.hasValue()) {
                thumbY = hueToY(hueSubject.getValue());
            } else {
                // With no earlier hue, the thumb starts at the top, which yToHue maps to 360.
                thumbY = dy;
                hueSubject.onNext(yToHue(thumbY));
            }
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Clamps y to the strip, so a drag past either end sticks at hue 360 or 0.
        thumbY = Math.max(bounds.top, Math.min(bounds.top + bounds.height(), y));
        hueSubject.onNext(yToHue(thumbY));
        invalidate();
        return true;
    }

    /**
     * Maps the top of bounds to 360 and the bottom to 0. With top 20 and height 360, y = 110 gives
     * 360 - 90 = 270.
     */
    private float yToHue(float y) {
        return 360 - (y - bounds.top) * 360 / bounds.height();
    }

    /**
     * Inverse of yToHue, with the result truncated to int: hue 270 gives 360 - 270 + 20 = 110.
     */
    private int hueToY(float hue) {
        return (int) (bounds.height() - (bounds.height() * hue / 360) + bounds.top);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        // The gradient is rendered once, at the size bounds have on the first draw, and reused
        // after that.
        if (hueBitmap == null) {
            hueBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas gradientCanvas = new Canvas(hueBitmap);
            float hue = 360;
            for (int y = 0; y < bounds.height(); y++) {
                hsvBuffer[0] = hue;
                huePaint.setColor(Color.HSVToColor(hsvBuffer));
                gradientCanvas.drawLine(0, y, width, y, huePaint);
                // Row 0 is 360 and each row steps down by 360/height. For a height of 360 that is
                // 1 degree per row, ending near 0.
                hue -= 360f / bounds.height();
            }
        }
        canvas.drawBitmap(hueBitmap, bounds.left, bounds.top, null);
        thumbPaint.setColor(backgroundColor);
        canvas.drawCircle(width / 2, thumbY, thumbDiameter / 2 + thumbStroke, thumbPaint);
        // Fills the thumb with the current hue; onLayout always leaves the subject holding a
        // value.
        hsvBuffer[0] = hueSubject.getValue();
        thumbPaint.setColor(Color.HSVToColor(hsvBuffer));
        canvas.drawCircle(width / 2, thumbY, thumbDiameter / 2, thumbPaint);
    }

    public Observable<Float> hueChanges() {
        return hueSubject.asObservable();
    }

    public void setHue(float hue) {
        // 0 and 360 are the same hue; 360 puts the thumb at the top
        if (hue == 0) {
            hue = 360;
        }
        thumbY = hueToY(hue);
        hueSubject.onNext(hue);
        invalidate();
    }
}
