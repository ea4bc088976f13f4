/*
 * Base view, kept square, that can overlay a circular mask to look like a round watch screen.
 * ButterKnife binds two colours. On layout in ROUND mode it builds one circle bitmap per selection
 * state, and dispatchDraw paints the one matching isSelected over everything drawn before it.
 */
package in.alljoin.checkyourself.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.ButterKnife;

import in.alljoin.checkyourself.imaging.BitmapHelper;
import in.alljoin.wrapyourself.R;

public class WearView extends View {
  public enum Shape {
    SQUARE,
    ROUND
  }

  /**
   * Static, so every instance shares them; they are built once, sized from the first round view
   * laid out, and reused by later views whatever their size.
   */
  private static Bitmap deselectedBitmap;
  private static Bitmap selectedBitmap;

  @BindColor(R.color.deselected_background) int deselectedColor;
  @BindColor(R.color.selected_background) int selectedColor;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private Shape shape = Shape.SQUARE;

  public WearView(Context context) {
    this(context, null);
  }

  public WearView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WearView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    ButterKnife.bind(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Use the width for both dimensions to keep the view square
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Generate shape mask, if never generated before
    if (shape == Shape.ROUND && deselectedBitmap == null) {
      int width = right - left;
      int height = bottom - top;
      deselectedBitmap = BitmapHelper.createCircleBitmap(width, height, deselectedColor);
      selectedBitmap = BitmapHelper.createCircleBitmap(width, height, selectedColor);
    }
  }

  protected void setShape(Shape shape) {
    this.shape = shape;
    // Triggers onLayout, which builds the masks when switching to ROUND.
    requestLayout();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (shape == Shape.ROUND) {
      // Drawn after super so the mask covers the children and anything a subclass drew before
      // calling this.
      canvas.drawBitmap(isSelected() ? selectedBitmap : deselectedBitmap, 0, 0, paint);
    }
  }
}
