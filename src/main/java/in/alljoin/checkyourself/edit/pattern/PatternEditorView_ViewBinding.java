/*
 * Fills the view fields of a PatternEditorView by looking each one up by id under a source view
 * and checking its type, and clears them all again on unbind.
 */
package in.alljoin.checkyourself.edit.pattern;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.checkyourself.edit.color.ColorPickerView;
import in.alljoin.checkyourself.edit.swatch.SwatchPickerGridView;
import in.alljoin.wrapyourself.R;

public class PatternEditorView_ViewBinding<T extends PatternEditorView> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view has the wrong type, so a layout
   * change fails here rather than at first use.
   */
  public PatternEditorView_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tilePickerView = Utils.findRequiredViewAsType(source, R.id.tilepickerview, "field 'tilePickerView'", TilePickerView.class);
    target.swatchPickerGridView = Utils.findRequiredViewAsType(source, R.id.swatchpickergridview, "field 'swatchPickerGridView'", SwatchPickerGridView.class);
    target.cameraButton = Utils.findRequiredViewAsType(source, R.id.fab_camera, "field 'cameraButton'", FloatingActionButton.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorpickerview, "field 'colorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once; a second call throws because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.tilePickerView = null;
    target.swatchPickerGridView = null;
    target.cameraButton = null;
    target.colorPickerView = null;

    // Dropping the target is what makes any later unbind fail.
    this.target = null;
  }
}
