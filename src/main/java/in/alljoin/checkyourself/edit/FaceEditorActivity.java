/*
 * Runs the face editor screen and serves as the view that FaceEditPresenter drives. Toolbar taps
 * go into PublishSubjects, which the presenter reads through the click streams. The presenter
 * calls back into the show, highlight and finish methods. The presenter is bound in onResume and
 * cleared in onPause, so the two calls always come in pairs across the visible lifetime. Which
 * mode is active is never stored; it is read from which editor panel is visible. The finishing
 * methods set a result that holds the face index and the animated flag copied from the starting
 * intent. A camera photo saved to the cache is decoded small and its colours are passed to the
 * presenter.
 */
package in.alljoin.checkyourself.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.edit.display.DisplayEditorView;
import in.alljoin.checkyourself.edit.pattern.PatternEditorView;
import in.alljoin.checkyourself.edit.swatch.SwatchPickerColumnView;
import in.alljoin.checkyourself.imaging.BitmapHelper;
import in.alljoin.checkyourself.imaging.PaletteColors;
import in.alljoin.checkyourself.widget.TransformFaceView;
import in.alljoin.wrapyourself.R;

import java.io.File;
import java.util.List;

/**
 * Edits one face, or a new one when started without an index. The result tells HomeActivity what
 * changed: 1 updated, 2 removed, 3 added (to preview), and the face index. A back press or cancel
 * brings no intent.
 */
public class FaceEditorActivity extends AppCompatActivity implements FaceEditPresenter.EditorView {

  /**
   * The same two keys are used both in the starting intent and in the result intent, so
   * HomeActivity reads the result with the names it used to start the editor.
   */
  private static final String EXTRA_FACE_INDEX = "face_index";
  private static final String EXTRA_ANIMATED = "animated";
  /**
   * Only onActivityResult checks this request code; results for any other code are ignored.
   */
  private static final int REQUEST_PHOTO = 1;
  /**
   * The photo is only read for its colours, so it is decoded small.
   */
  private static final int PHOTO_SIZE = 256;

  /**
   * PublishSubjects keep no history, so a tap reaches only the subscribers that exist when onNext
   * runs.
   */
  private final PublishSubject<Void> doneRelay = PublishSubject.create();
  private final PublishSubject<Void> cancelRelay = PublishSubject.create();
  private final PublishSubject<Void> deleteRelay = PublishSubject.create();
  /**
   * Each click of the mode switch carries the ordinal of the mode it leaves.
   */
  private final PublishSubject<Integer> modeRelay = PublishSubject.create();

  private TransformFaceView faceView;
  private SwatchPickerColumnView swatchColumn;
  private PatternEditorView patternEditorView;
  private DisplayEditorView displayEditorView;
  private FaceEditorHelpView helpView;
  private FaceEditPresenter presenter;
  /**
   * Read only by onCreateOptionsMenu, so the delete item stays hidden until showRemoveOption sets
   * this flag and rebuilds the menu.
   */
  private boolean removeOptionShown;

  public static Intent createIntent(Context context, boolean animated) {
    // An index of -1 means no existing face, which is also the default that getFaceIndex and
    // onCreate fall back to.
    return createIndexedIntent(context, -1, animated);
  }

  public static Intent createIndexedIntent(Context context, int index, boolean animated) {
    return new Intent(context, FaceEditorActivity.class)
        .putExtra(EXTRA_FACE_INDEX, index)
        .putExtra(EXTRA_ANIMATED, animated);
  }

  /**
   * Whether the home preview fades back in. A result without an intent fades it in.
   */
  public static boolean readAnimated(Intent data) {
    // A missing extra counts as true too, so only an explicit false stops the fade.
    return data == null || data.getBooleanExtra(EXTRA_ANIMATED, true);
  }

  public static int getFaceIndex(Intent data) {
    // Returns -1 when the result carries no index.
    return data.getIntExtra(EXTRA_FACE_INDEX, -1);
  }

  /**
   * The mode the switch leads to from the given one.
   */
  static Integer nextModeOrdinal(Integer modeOrdinal) {
    // Wraps around: the last ordinal of EditMode leads back to 0, so repeated taps cycle through
    // every mode.
    return (modeOrdinal + 1) % FaceEditPresenter.EditMode.values().length;
  }

  /**
   * The highlighted slot belongs to the palette being replaced, so it is dropped.
   */
  final void clearSwatchColumn(Integer modeOrdinal) {
    swatchColumn.clearSelection();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before the findViewById calls below, or they return null.
    setContentView(R.layout.activity_face_editor);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    faceView = (TransformFaceView) findViewById(R.id.transformfaceview);
    swatchColumn = (SwatchPickerColumnView) findViewById(R.id.swatchpickercolumnview);
    patternEditorView = (PatternEditorView) findViewById(R.id.patterneditorview);
    displayEditorView = (DisplayEditorView) findViewById(R.id.displayeditorview);
    helpView = (FaceEditorHelpView) findViewById(R.id.faceeditorhelpview);

    // Every mode-switch tap, carrying the ordinal of the mode being left, is mapped and then
    // handed to a consumer created for this activity; the subscription lasts as long as the
    // activity does.
    modeRelay.map(FaceValueMapper.getInstance()).subscribe(FaceEditorIntConsumer.create(this));

    // The presenter is keyed by the face index from the starting intent, which is -1 for a new
    // face.
    presenter = com.c.c.a(FaceEditPresenter.class, getIntent().getIntExtra(EXTRA_FACE_INDEX, -1));
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.bind(this);
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.clear();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_face_editor, menu);
    // The menu is built again after each invalidateOptionsMenu, so this line re-applies the
    // current flag every time.
    menu.findItem(R.id.action_delete).setVisible(removeOptionShown);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_done:
        doneRelay.onNext(null);
        return true;
      case R.id.action_cancel:
        cancelRelay.onNext(null);
        return true;
      case R.id.action_delete:
        deleteRelay.onNext(null);
        return true;
      case R.id.action_mode:
        // The ordinal comes from getMode, meaning the panel visible at the moment of the tap;
        // modeClicks turns it into the target mode.
        modeRelay.onNext(getMode().ordinal());
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled capture or any other request leaves the palette unchanged.
    if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
      // The photo is read from the same cache path that openCamera gave the camera, decoded at
      // roughly PHOTO_SIZE on each side, and its extracted colours go to the presenter.
      presenter.setRecentColors(PaletteColors.extractColors(
          BitmapHelper.decodeSampledBitmap(photoFile().getPath(), PHOTO_SIZE, PHOTO_SIZE)));
    }
  }

  @Override public void showFace(FaceSpec face) {
    faceView.setFace(face);
  }

  @Override public void showPalette(List<Integer> colors) {
    swatchColumn.setSwatches(colors);
  }

  @Override public void selectFace(int index) {
    // Result code 3 means the face was added and should be previewed; 2 below means removed, and 1
    // means updated.
    finishWithResult(3, index);
  }

  @Override public void removeFace(int index) {
    finishWithResult(2, index);
  }

  @Override public void updateFace(int index) {
    finishWithResult(1, index);
  }

  private void finishWithResult(int resultCode, int index) {
    setResult(resultCode, new Intent()
        .putExtra(EXTRA_FACE_INDEX, index)
        .putExtra(EXTRA_ANIMATED, getIntent().getBooleanExtra(EXTRA_ANIMATED, true)));
    // setResult has to run before finish, because the result is delivered when the activity
    // finishes.
    finish();
  }

  /**
   * A disabled view gets no touches, so no gesture reaches the face.
   */
  @Override public void setTransformEnabled(boolean enabled) {
    faceView.setEnabled(enabled);
  }

  @Override public void highlightSwatch(int index) {
    swatchColumn.setSelectedPosition(index);
  }

  @Override public void showTransformHelp() {
    helpView.setVisibility(View.VISIBLE);
  }

  @Override public void dismissTransformHelp() {
    helpView.setVisibility(View.GONE);
  }

  @Override public Observable<Void> deleteClicks() {
    return deleteRelay;
  }

  @Override public Observable<Void> doneClicks() {
    return doneRelay;
  }

  @Override public Observable<Void> cancelClicks() {
    return cancelRelay;
  }

  @Override public Observable<Void> displayModeClicks() {
    return modeClicks(FaceEditPresenter.EditMode.EDIT_DISPLAY);
  }

  @Override public Observable<Void> patternModeClicks() {
    return modeClicks(FaceEditPresenter.EditMode.EDIT_PATTERN);
  }

  private Observable<Void> modeClicks(FaceEditPresenter.EditMode to) {
    // Keeps only the taps whose next mode is the target and turns each into a null Void. For
    // example, a tap that leaves the mode just before EDIT_PATTERN is emitted by patternModeClicks
    // only.
    return modeRelay.filter(mode -> nextModeOrdinal(mode) == to.ordinal()).map(mode -> null);
  }

  @Override public Observable<Integer> faceSwatchClicks() {
    return swatchColumn.observeSelection();
  }

  @Override public void showPatternMode() {
    patternEditorView.setVisibility(View.VISIBLE);
    displayEditorView.setVisibility(View.GONE);
  }

  @Override public void showDisplayMode() {
    displayEditorView.setVisibility(View.VISIBLE);
    patternEditorView.setVisibility(View.GONE);
  }

  @Override public Observable<Void> helpDismissClicks() {
    return helpView.getFinishRelay();
  }

  @Override public FaceEditPresenter.EditMode getMode() {
    // The mode is derived only from the pattern panel's visibility, so showPatternMode and
    // showDisplayMode are the only things that change it, and any non-pattern state reads as
    // EDIT_DISPLAY.
    return patternEditorView.getVisibility() == View.VISIBLE
        ? FaceEditPresenter.EditMode.EDIT_PATTERN : FaceEditPresenter.EditMode.EDIT_DISPLAY;
  }

  @Override public void showRemoveOption() {
    removeOptionShown = true;
    // Makes the menu be rebuilt, so onCreateOptionsMenu runs again and shows the delete item.
    invalidateOptionsMenu();
  }

  /**
   * Asks the camera for a photo written to the cache; onActivityResult takes its colours.
   */
  @Override public void openCamera() {
    // FileProvider throws IllegalArgumentException unless a provider is declared for this
    // authority and its paths include the cache file.
    Uri output = FileProvider.getUriForFile(this, getPackageName() + ".photos", photoFile());
    // The write grant lets the camera app save into the cache file through the content URI.
    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, output)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_PHOTO);
  }

  private File photoFile() {
    // The path is fixed, so each photo overwrites the previous one, and onActivityResult reads
    // whichever was written last.
    return new File(getCacheDir(), "photo.jpg");
  }
}
