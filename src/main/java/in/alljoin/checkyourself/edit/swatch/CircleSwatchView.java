/*
 * Draws one color as a circle centered in the view's padded area. The circle is filled with that
 * color and outlined by a ring whose color and width depend on the view's selected state. setColor
 * stores the color and asks for a redraw. The three annotated fields stay 0 until onFinishInflate
 * binds them from resources.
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

public class CircleSwatchView extends View {
  @BindColor(R.color.colorAccent) int selectedColor;
  @BindDimen(R.dimen.grid_1x) int selectedStrokeWidth;
  @BindDimen(R.dimen.grid_05x) int deselectedStrokeWidth;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private int color;

  public CircleSwatchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Fills selectedColor and both stroke widths from the color and dimension resources named in
    // their annotations.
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
    int cx = left + width / 2;
    int top = getPaddingTop();
    int cy = top + height / 2;
    // The smaller side decides the radius so the circle fits. For example, a 48x40 padded area
    // gives center (24,20) and radius 20, and integer division truncates odd sizes.
    int radius = Math.min(width, height) / 2;

    // Draw the fill.
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);
    canvas.drawCircle(cx, cy, radius, paint);

    // Draw the stroke. The width and color is dependent on selection state.
    int strokeColor;
    int strokeWidth;
    // When selected, the full radius is kept, so the ring straddles the fill's edge. When
    // deselected, the radius shrinks by half the stroke width so the whole ring lies inside the
    // fill: radius 20 with stroke 4 draws a ring covering 16 to 20.
    if (isSelected()) {
      strokeColor = selectedColor;
      strokeWidth = selectedStrokeWidth;
    } else {
      strokeColor = ColorUtils.darken(color);
      strokeWidth = deselectedStrokeWidth;
      radius -= strokeWidth / 2;
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(strokeColor);
    paint.setStrokeWidth(strokeWidth);
    canvas.drawCircle(cx, cy, radius, paint);
  }
}
