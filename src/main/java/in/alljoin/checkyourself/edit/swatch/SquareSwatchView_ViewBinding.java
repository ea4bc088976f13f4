/*
 * Writes the accent color and stroke width resources into a SquareSwatchView's package-private
 * fields, and resets them to 0 on unbind.
 */
package in.alljoin.checkyourself.edit.swatch;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class SquareSwatchView_ViewBinding<T extends SquareSwatchView> implements Unbinder {
  protected T target;

  /**
   * Uses the source view's context and hands off to the context constructor.
   */
  @Deprecated
  public SquareSwatchView_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  public SquareSwatchView_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    target.selectedColor = Utils.getColor(res, context.getTheme(), R.color.colorAccent);
    target.strokeWidth = res.getDimensionPixelSize(R.dimen.grid_05x);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectedColor = 0;
    target.strokeWidth = 0;

    this.target = null;
  }
}
