package in.alljoin.checkyourself.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import in.alljoin.wrapyourself.R;

public class WearView_ViewBinding<T extends WearView> implements Unbinder {
  protected T target;

  /**
   * @deprecated Use {@link #WearView_ViewBinding(WearView, Context)}.
   */
  @Deprecated
  public WearView_ViewBinding(T target, View source) {
    // Resolves colors through the view's own context.
    this(target, source.getContext());
  }

  public WearView_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.deselectedColor = butterknife.a.a_2.a(res, theme, R.color.deselected_background);
    target.selectedColor = butterknife.a.a_2.a(res, theme, R.color.selected_background);
  }
}
