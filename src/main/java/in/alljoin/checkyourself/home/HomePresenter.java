/*
 * Drives the home screen from the shared face selection. The constructor restores the last stored
 * index and pushes that face before any view attaches. attach shows, logs, stores and syncs each
 * selected face, forwards edit and add requests to the view, and connects the data client; clear
 * undoes both. refreshFace, onFaceRemoved and previewFace adjust the stored index or republish a
 * face after the editor returns.
 */
package in.alljoin.checkyourself.home;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import rx.Observable;

import in.alljoin.checkyourself.BaseController;
import in.alljoin.checkyourself.analytics.EventLogger;
import in.alljoin.checkyourself.common.face.FaceRecord;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.FaceStore;
import in.alljoin.checkyourself.common.prefs.Prefs;
import in.alljoin.checkyourself.common.wear.WearDataListener;

import java.util.List;

public class HomePresenter extends BaseController<HomePresenter.HomeView> {

  private final FacePublishers selection;
  private final FaceStore faces;
  private final Prefs preferences;
  private final WearDataListener dataClient;
  private final EventLogger analytics;

  private final Gson gson = new GsonBuilder().create();

  public HomePresenter(FacePublishers selection, Prefs preferences,
                       FaceStore faces, WearDataListener dataClient,
                       EventLogger analytics) {
    this.selection = selection;
    this.preferences = preferences;
    this.faces = faces;
    this.dataClient = dataClient;
    this.analytics = analytics;

    // Start off by emitting the previous face selection.
    List<FaceSpec> specs = faces.getSpecs();
    // The stored index is capped at the last position, so an index left over from deleted faces
    // still picks a face. Example: with 3 specs and a stored 5, min(2, 5) picks index 2.
    FaceSpec defaultFace = specs.get(Math.min(specs.size() - 1, preferences.getInt("face_index", 0)));
    selection.pushFace(defaultFace);
  }

  /**
   * These subscriptions last until clear(). The data client connects after them and disconnects in
   * clear().
   */
  public void attach(HomeView view) {
    // Show, log, store and sync each newly selected face.
    execute(selection.faceStream()
        .subscribe(spec -> selectFace(view, spec)));

    // Forward face edit events to the view.
    execute(selection.editFaceStream()
        .map(this::indexOfFace)
        .subscribe(index -> openEditorAt(view, index)));

    execute(view.addEvents()
        .subscribe(add -> openAddEditor(view, add)));

    dataClient.connect();
  }

  /**
   * Logs the tile, shows the face, stores its index and sends it to the watch.
   */
  private void selectFace(HomeView view, FaceSpec spec) {
    Bundle bundle = new Bundle();
    bundle.putString("tile", spec.getTile().getName());
    logEvent("send", bundle);

    view.showFace(spec);

    // Stores the spec's position in the store, which the constructor, refreshFace and
    // onFaceRemoved later read back.
    preferences.putInt("face_index", faces.getSpecs().indexOf(spec));
    syncFace(spec);
  }

  private Integer indexOfFace(FaceSpec spec) {
    return faces.getSpecs().indexOf(spec);
  }

  private void openEditorAt(HomeView view, Integer index) {
    logEvent("goto_edit");
    int existingIndex = preferences.getInt("face_index", 0);
    // index is an Integer and existingIndex is an int, so == unboxes and compares values. The
    // result tells the view whether the edited face is the selected one.
    view.openEditor(index, index == existingIndex);
  }

  private void openAddEditor(HomeView view, Void ignored) {
    logEvent("goto_add");
    view.openAdd();
  }

  @Override
  public void clear() {
    super.clear();
    dataClient.disconnect();
  }

  private void syncFace(FaceSpec spec) {
    // Each selection is written under key "face" at path "/set" as the JSON of its FaceRecord.
    dataClient.putString("/set", "face", gson.toJson(FaceRecord.from(spec)));
  }

  public void refreshFace(int index) {
    // Only an edit to the selected face is republished; edits to other faces do not change the
    // preview.
    if (preferences.getInt("face_index", 0) != index) {
      return;
    }

    FaceSpec updatedSpec = faces.getSpecs().get(index);
    selection.pushFace(updatedSpec);
  }

  public void onFaceRemoved(int index) {
    int prevIndex = preferences.getInt("face_index", 0);
    // Removing a face after the selected one leaves the stored index valid.
    if (index > prevIndex) {
      return;
    }

    // Example: with 3 selected, removing 1 stores 2 and pushes nothing, while removing 3 stores 2
    // and pushes the face now at 2. With 0 selected, removing 0 keeps 0 and pushes the new first
    // face.
    int newIndex = Math.max(0, prevIndex - 1);
    if (index == prevIndex) {
      FaceSpec defaultSpec = faces.getSpecs().get(newIndex);
      selection.pushFace(defaultSpec);
    }

    preferences.putInt("face_index", Math.max(0, newIndex));
  }

  public void previewFace(int index) {
    // Unlike refreshFace, this pushes the face at the index whichever face is currently selected.
    FaceSpec previewSpec = faces.getSpecs().get(index);
    selection.pushFace(previewSpec);
  }

  private void logEvent(String e) {
    analytics.logEvent("home_" + e);
  }

  private void logEvent(String e, Bundle bundle) {
    analytics.logEvent("home_" + e, bundle);
  }

  public interface HomeView {
    Observable<Void> addEvents();

    void showFace(FaceSpec spec);

    void openEditor(int index, boolean selectedFace);

    void openAdd();
  }
}
