/*
 * Fills WearView's two colour fields from resources for ButterKnife; unbind resets them to 0 and
 * drops the target. The View constructor delegates to the Context one, using the view's own
 * context.
 */
package in.alljoin.checkyourself.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class WearView_ViewBinding<T extends WearView> implements Unbinder {
  protected T target;

  /**
   * @deprecated Use {@link #WearView_ViewBinding(WearView, Context)}.
   */
  @Deprecated
  public WearView_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  public WearView_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Utils.getColor resolves each colour against the context's theme.
    target.deselectedColor = Utils.getColor(res, theme, R.color.deselected_background);
    target.selectedColor = Utils.getColor(res, theme, R.color.selected_background);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deselectedColor = 0;
    target.selectedColor = 0;

    this.target = null;
  }
}
