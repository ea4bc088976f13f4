/*
 * Saturation/value square for the current hue, in which x maps saturation from 0 at the left to 1
 * at the right, and y maps value from 1 at the top to 0 at the bottom. The color under the thumb
 * is published through a BehaviorSubject, and onDraw also reads it to fill the thumb. The square
 * is painted into a cached bitmap and repainted only when the hue differs from the last one
 * painted. setColor places the thumb from a color, setHue keeps the thumb and recomputes its
 * color, and touches move the thumb. All three emit on the subject.
 */
package in.alljoin.checkyourself.edit.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import rx.Observable;
import rx.subjects.BehaviorSubject;

import in.alljoin.wrapyourself.R;

public class SaturationValueView extends View {
    @BindColor(R.color.whiteBackground) int backgroundColor;
    @BindDimen(R.dimen.color_picker_thumb_diameter) int thumbDiameter;
    @BindDimen(R.dimen.color_picker_thumb_stroke) int thumbStroke;

    private final BehaviorSubject<Integer> colorSubject = BehaviorSubject.create();

    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF thumbPosition = new PointF();
    /**
     * Index 0 holds the hue last painted into the bitmap. hue starts at 0, so the -1 here forces a
     * paint on the first draw.
     */
    private final float[] hsvHueBuffer = new float[] {-1, 1, 1};
    private final float[] hsvBuffer = new float[3];
    private final Rect bounds = new Rect();

    private Bitmap saturationBitmap;
    private Canvas saturationCanvas;
    private float hue;
    private LinearGradient gradient;

    public SaturationValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        // With bounds left 20, top 20 and 200x200, saturation 0.5 gives x = 120 and value 0.75
        // gives y = 70.
        thumbPosition.x = bounds.left + bounds.width() * hsv[1];
        thumbPosition.y = bounds.top + bounds.height() * (1 - hsv[2]);
        colorSubject.onNext(color);
        invalidate();
    }

    public void setHue(float hue) {
        this.hue = hue;
        // Before measurement the bounds are unset, so only the hue is stored; the color is emitted
        // once a size exists.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            colorSubject.onNext(colorAt(thumbPosition.x, thumbPosition.y));
            invalidate();
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int dx = thumbDiameter / 2;
            int dy = thumbDiameter / 2;
            // Insets all sides by half the thumb diameter, so the thumb circle at any corner stays
            // inside the view.
            bounds.set(dx, dy, getMeasuredWidth() - dx, getMeasuredHeight() - dy);
            if (colorSubject.hasValue()) {
                // A color set before layout was placed with empty bounds, so it is replayed here
                // to position the thumb.
                setColor(colorSubject.getValue());
            } else {
                // With no color yet, the thumb starts top-left, at saturation 0 and value 1, which
                // is white.
                thumbPosition.x = bounds.left;
                thumbPosition.y = bounds.top;
                colorSubject.onNext(colorAt(thumbPosition.x, thumbPosition.y));
            }
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Clamping keeps the thumb, and so the saturation and value, within 0..1 when a drag
        // leaves the square.
        thumbPosition.x = Math.max(bounds.left, Math.min(bounds.right, x));
        thumbPosition.y = Math.max(bounds.top, Math.min(bounds.bottom, y));
        colorSubject.onNext(colorAt(thumbPosition.x, thumbPosition.y));
        invalidate();

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // During a drag the parent is told not to intercept, so a scrolling container does not
            // take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private int colorAt(float x, float y) {
        hsvBuffer[0] = hue;
        // With left 20 and width 200, x = 70 gives saturation 0.25. A y at bounds.top gives value
        // 1.
        hsvBuffer[1] = 1f / bounds.width() * (x - bounds.left);
        hsvBuffer[2] = 1 - 1f / bounds.height() * (y - bounds.top);
        return Color.HSVToColor(hsvBuffer);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (saturationBitmap == null) {
            saturationBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            saturationCanvas = new Canvas(saturationBitmap);

            // White-to-black vertical gradient, built once with the first bounds height and reused
            // on every repaint.
            gradient = new LinearGradient(
                    0, 0, 0, bounds.height(),
                    Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP
            );
        }
        // the cached bitmap is only repainted when the hue has changed
        if (hue != hsvHueBuffer[0]) {
            drawSaturationValue(hue, bounds.width(), bounds.height());
        }
        canvas.drawBitmap(saturationBitmap, bounds.left, bounds.top, null);
        thumbPaint.setColor(backgroundColor);
        canvas.drawCircle(thumbPosition.x, thumbPosition.y, thumbDiameter/2 + thumbStroke, thumbPaint);
        thumbPaint.setColor(colorSubject.getValue());
        canvas.drawCircle(thumbPosition.x, thumbPosition.y, thumbDiameter/2, thumbPaint);
    }

    private void drawSaturationValue(float hue, int width, int height) {
        hsvHueBuffer[0] = hue;
        int color = Color.HSVToColor(hsvHueBuffer);
        Shader shaderA = new LinearGradient(0, 0, width, 0, Color.WHITE, color, Shader.TileMode.CLAMP);
        // MULTIPLY of the vertical white-to-black gradient with a horizontal white-to-hue gradient
        // gives white at top-left, the pure hue at top-right and black along the bottom.
        ComposeShader shaderB = new ComposeShader(gradient, shaderA, PorterDuff.Mode.MULTIPLY);
        gradientPaint.setShader(shaderB);
        saturationCanvas.drawRect(0, 0, width, height, gradientPaint);
    }

    public Observable<Integer> colorChanges() {
        return colorSubject.asObservable();
    }
}
