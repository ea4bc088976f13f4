/*
 * Copies the accent color and two stroke widths from resources into a CircleSwatchView's
 * package-private fields, and can reset them.
 */
package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class CircleSwatchView_ViewBinding<T extends CircleSwatchView> implements Unbinder {
  protected T target;

  /**
   * Takes the context from the source view and passes it on to the context constructor.
   */
  @Deprecated
  public CircleSwatchView_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  public CircleSwatchView_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    target.selectedColor = Utils.getColor(res, context.getTheme(), R.color.colorAccent);
    target.deselectedStrokeWidth = res.getDimensionPixelSize(R.dimen.grid_05x);
    target.selectedStrokeWidth = res.getDimensionPixelSize(R.dimen.grid_1x);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of writing to
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Puts the fields back to 0, the value they hold before binding.
    target.selectedColor = 0;
    target.deselectedStrokeWidth = 0;
    target.selectedStrokeWidth = 0;

    this.target = null;
  }
}
