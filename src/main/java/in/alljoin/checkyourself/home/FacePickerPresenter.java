/*
 * Connects a picker view to the shared face selection. bind fills the view with the stored specs
 * and forwards its select and edit clicks into the publishers. It also mirrors the selection
 * stream back into the view, so the highlighted cell follows whatever face is selected. Every
 * subscription is registered through execute.
 */
package in.alljoin.checkyourself.home;

import rx.Observable;

import in.alljoin.checkyourself.BaseController;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.FaceStore;

import java.util.List;

public class FacePickerPresenter extends BaseController<FacePickerPresenter.PickerView> {

  private final FacePublishers selection;
  private final FaceStore faces;

  public FacePickerPresenter(FacePublishers selection, FaceStore faces) {
    this.selection = selection;
    this.faces = faces;
  }

  public void bind(PickerView view) {
    view.setFaces(faces.getSpecs());

    execute(view.selectEvents()
        .subscribe(selection::pushFace));

    execute(view.editEvents()
        .subscribe(selection::pushEditFace));

    // distinctUntilChanged skips a spec equal to the one emitted just before, so pushing the same
    // face again does not reselect it in the adapter.
    execute(selection.faceStream()
        .distinctUntilChanged()
        .subscribe(view::setSelected));
  }

  public interface PickerView {

    void setFaces(List<FaceSpec> specs);

    void setSelected(FaceSpec spec);

    Observable<FaceSpec> selectEvents();

    Observable<FaceSpec> editEvents();
  }
}
