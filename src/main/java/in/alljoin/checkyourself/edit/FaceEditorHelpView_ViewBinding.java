/*
 * Fills FaceEditorHelpView's package-private fields from a root view. It looks up the four views
 * by id, then reads the mask color and the three platform animation durations once from resources.
 * unbind clears only the view references and marks the binding as spent.
 */
package in.alljoin.checkyourself.edit;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class FaceEditorHelpView_ViewBinding<T extends FaceEditorHelpView> implements Unbinder {
  protected T target;

  public FaceEditorHelpView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.helpContentView = Utils.findRequiredViewAsType(source, R.id.viewgroup_help_content, "field 'helpContentView'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleView'", TextView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.textview_body, "field 'bodyView'", TextView.class);
    target.dismissView = Utils.findRequiredViewAsType(source, R.id.textview_dismiss, "field 'dismissView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resolved against the context's theme.
    target.maskColor = Utils.getColor(res, theme, R.color.colorPrimaryDark);
    target.shortAnimationTime = res.getInteger(android.R.integer.config_shortAnimTime);
    target.mediumAnimationTime = res.getInteger(android.R.integer.config_mediumAnimTime);
    target.longAnimationTime = res.getInteger(android.R.integer.config_longAnimTime);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The resource-derived values stay on the target.
    target.helpContentView = null;
    target.titleView = null;
    target.bodyView = null;
    target.dismissView = null;

    this.target = null;
  }
}
