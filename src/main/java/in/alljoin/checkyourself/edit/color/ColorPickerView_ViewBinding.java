/*
 * Finds the two child views by id in the source view and stores them in the picker's fields;
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls both fields
 * and drops the target.
 */
package in.alljoin.checkyourself.edit.color;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.wrapyourself.R;

public class ColorPickerView_ViewBinding<T extends ColorPickerView> implements Unbinder {
  protected T target;

  public ColorPickerView_ViewBinding(T target, View source) {
    this.target = target;

    target.saturationValueView = Utils.findRequiredViewAsType(source, R.id.saturationvalueview, "field 'saturationValueView'", SaturationValueView.class);
    target.hueView = Utils.findRequiredViewAsType(source, R.id.hueview, "field 'hueView'", HueView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saturationValueView = null;
    target.hueView = null;

    this.target = null;
  }
}
