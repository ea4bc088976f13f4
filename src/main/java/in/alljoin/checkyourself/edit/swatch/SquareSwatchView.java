/*
 * Draws one color as a rectangle filling the view's padded area, outlined at the bound stroke
 * width in the color returned by ColorUtils.darken. setColor stores the color and triggers a
 * redraw. strokeWidth stays 0 until onFinishInflate binds it.
 */
package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import in.alljoin.checkyourself.common.util.ColorUtils;
import in.alljoin.wrapyourself.R;

public class SquareSwatchView extends View {
  @BindColor(R.color.colorAccent) int selectedColor;
  @BindDimen(R.dimen.grid_05x) int strokeWidth;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private int color;

  public SquareSwatchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binds selectedColor and strokeWidth from resources once the view is inflated.
    ButterKnife.bind(this);
  }

  public void setColor(int color) {
    this.color = color;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
    int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
    int left = getPaddingLeft();
    int top = getPaddingTop();

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);
    canvas.drawRect(left, top, left + width, top + height, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(ColorUtils.darken(color));
    paint.setStrokeWidth(strokeWidth);
    // A stroke is centered on its path, so the edges are pulled in by half the stroke width to
    // keep it inside the area. With a 40x40 area and stroke 4, the path runs 2 to 38 and the ink
    // covers 0 to 40. Odd widths truncate, so stroke 5 pulls in by 2.
    canvas.drawRect(left + strokeWidth / 2, top + strokeWidth / 2,
        left + width - strokeWidth / 2, top + height - strokeWidth / 2, paint);
  }
}
