/*
 * Performs the ButterKnife binding for a face item holder. The constructor finds the two required
 * views by id and resolves two colors and one elevation dimension from the source view's context.
 * unbind releases the view references, and it succeeds only once.
 */
package in.alljoin.checkyourself.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class FaceItemViewHolder_ViewBinding<T extends FaceItemViewHolder> implements Unbinder {
  protected T target;

  public FaceItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.faceView = Utils.findRequiredViewAsType(source, R.id.faceview, "field 'faceView'", FaceItemView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.imageview_edit, "field 'editView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colors resolve against the context's theme, so theme-dependent color resources follow the
    // current theme.
    target.selectedColor = Utils.getColor(res, theme, R.color.selected_background);
    target.deselectedColor = Utils.getColor(res, theme, R.color.deselected_background);
    // getDimensionPixelSize rounds to whole pixels, which matches the int field on the holder.
    target.selectedElevation = res.getDimensionPixelSize(R.dimen.selected_elevation);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view references are released; the colors and the elevation remain as plain ints on
    // the holder.
    target.faceView = null;
    target.editView = null;

    this.target = null;
  }
}
