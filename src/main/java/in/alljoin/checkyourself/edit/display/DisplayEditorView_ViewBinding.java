/*
 * Binds DisplayEditorView's six view fields to the views with matching ids under a source view,
 * and unbind sets them back to null. The constructor does every lookup at once; unbind may run
 * only once, after which the target reference is dropped.
 */
package in.alljoin.checkyourself.edit.display;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.checkyourself.edit.color.ColorPickerView;
import in.alljoin.checkyourself.edit.swatch.SwatchPickerGridView;
import in.alljoin.wrapyourself.R;

public class DisplayEditorView_ViewBinding<T extends DisplayEditorView> implements Unbinder {
  protected T target;

  public DisplayEditorView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.displayPickerView = Utils.findRequiredViewAsType(source, R.id.displaypickerview, "field 'displayPickerView'", DisplayPickerView.class);
    target.swatchPickerGridView = Utils.findRequiredViewAsType(source, R.id.swatchpickergridview, "field 'swatchPickerGridView'", SwatchPickerGridView.class);
    target.cameraButton = Utils.findRequiredViewAsType(source, R.id.fab_camera, "field 'cameraButton'", FloatingActionButton.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorpickerview, "field 'colorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.displayPickerView = null;
    target.swatchPickerGridView = null;
    target.cameraButton = null;
    target.colorPickerView = null;

    this.target = null;
  }
}
