/*
 * Performs the ButterKnife binding for the home activity. The constructor finds the six required
 * views by id and reads one grid dimension and two fade durations from resources. unbind releases
 * the view references, and it succeeds only once.
 */
package in.alljoin.checkyourself.home;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.alljoin.checkyourself.widget.FaceView;
import in.alljoin.wrapyourself.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootViewGroup = Utils.findRequiredViewAsType(source, R.id.viewgroup_root, "field 'rootViewGroup'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // No cast is needed here, because the target field is a plain View.
    target.previewViewGroup = Utils.findRequiredView(source, R.id.viewgroup_preview, "field 'previewViewGroup'");
    target.previewContainerViewGroup = Utils.findRequiredViewAsType(source, R.id.viewgroup_preview_container, "field 'previewContainerViewGroup'", ViewGroup.class);
    target.faceView = Utils.findRequiredViewAsType(source, R.id.faceview, "field 'faceView'", FaceView.class);
    target.facePickerView = Utils.findRequiredViewAsType(source, R.id.facepickerview, "field 'facePickerView'", FacePickerView.class);

    Resources res = source.getResources();
    // The same grid_1x dimension is read twice: once as a float for the elevation, and once
    // rounded to whole pixels for the scroll threshold.
    target.previewContainerElevation = res.getDimension(R.dimen.grid_1x);
    target.scrollShadowOffset = res.getDimensionPixelSize(R.dimen.grid_1x);
    target.shortFadeDuration = res.getInteger(R.integer.shortFadeDuration);
    target.mediumFadeDuration = res.getInteger(R.integer.mediumFadeDuration);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Resource values stay on the activity; only the view references are released.
    target.rootViewGroup = null;
    target.toolbar = null;
    target.previewViewGroup = null;
    target.previewContainerViewGroup = null;
    target.faceView = null;
    target.facePickerView = null;

    this.target = null;
  }
}
