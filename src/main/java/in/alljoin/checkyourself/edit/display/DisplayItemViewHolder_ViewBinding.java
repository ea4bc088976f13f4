/*
 * Binds DisplayItemViewHolder's preview view plus its two colors and elevation, resolving the
 * colors against the source context's theme. unbind clears only the view field; the resource
 * values are plain ints and stay as they are.
 */
package in.alljoin.checkyourself.edit.display;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class DisplayItemViewHolder_ViewBinding<T extends DisplayItemViewHolder> implements Unbinder {
  protected T target;

  public DisplayItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.displayView = Utils.findRequiredViewAsType(source, R.id.displayview, "field 'displayView'", DisplayItemView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.deselectedColor = Utils.getColor(res, theme, R.color.deselected_background);
    target.selectedColor = Utils.getColor(res, theme, R.color.selected_background);
    // getDimensionPixelSize turns the dimension into whole pixels, matching the int field.
    target.selectedElevation = res.getDimensionPixelSize(R.dimen.selected_elevation);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.displayView = null;

    this.target = null;
  }
}
