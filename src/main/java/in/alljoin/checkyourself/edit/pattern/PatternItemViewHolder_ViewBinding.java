/*
 * Binds a PatternItemViewHolder by finding its pattern view by id and resolving its two colors and
 * elevation from the item view's context resources.
 */
package in.alljoin.checkyourself.edit.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class PatternItemViewHolder_ViewBinding<T extends PatternItemViewHolder> implements Unbinder {
  protected T target;

  public PatternItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternview, "field 'patternView'", PatternItemView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved against the context's theme, so themed color resources pick up theme
    // attributes.
    Resources.Theme theme = context.getTheme();
    target.deselectedColor = Utils.getColor(res, theme, R.color.deselected_background);
    target.selectedColor = Utils.getColor(res, theme, R.color.selected_background);
    // The dimension is converted to whole pixels, which is the unit setElevation receives in the
    // holder.
    target.selectedElevation = res.getDimensionPixelSize(R.dimen.selected_elevation);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view reference is cleared; the resolved colors and elevation remain on the holder.
    target.patternView = null;

    this.target = null;
  }
}
