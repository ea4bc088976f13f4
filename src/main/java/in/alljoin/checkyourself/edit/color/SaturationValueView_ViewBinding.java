/*
 * Copies SaturationValueView's thumb ring color and thumb sizes from resources. The ring color is
 * resolved with the context's theme, and the diameter and stroke are read as whole pixel sizes.
 * unbind resets all three to 0 and clears the target, so any call after the first throws.
 */
package in.alljoin.checkyourself.edit.color;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class SaturationValueView_ViewBinding<T extends SaturationValueView> implements Unbinder {
  protected T target;

  @Deprecated
  public SaturationValueView_ViewBinding(T target, View source) {
    // This overload only forwards the view's context, so either constructor yields the same
    // values.
    this(target, source.getContext());
  }

  public SaturationValueView_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    target.backgroundColor = Utils.getColor(res, context.getTheme(), R.color.whiteBackground);
    target.thumbDiameter = res.getDimensionPixelSize(R.dimen.color_picker_thumb_diameter);
    target.thumbStroke = res.getDimensionPixelSize(R.dimen.color_picker_thumb_stroke);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After the reset, a draw would use a transparent ring and a thumb of zero size.
    target.backgroundColor = 0;
    target.thumbDiameter = 0;
    target.thumbStroke = 0;

    this.target = null;
  }
}
