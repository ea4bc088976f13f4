/*
 * Home screen that previews the selected face above the picker grid and hands off to the face
 * editor. Views are bound in onCreate, the presenter is attached in onResume and cleared in
 * onPause, and the presenter calls back to show a face or open the editor. Opening the editor
 * first runs an exit animation and starts the editor only when that animation ends. On return,
 * onActivityResult flags the return and passes the editor's outcome to the presenter, and then
 * onResume plays the entry animation.
 */
package in.alljoin.checkyourself.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.util.ViewAnimations;
import in.alljoin.checkyourself.edit.FaceEditorActivity;
import in.alljoin.checkyourself.widget.FaceView;
import in.alljoin.wrapyourself.R;

public class HomeActivity extends AppCompatActivity implements HomePresenter.HomeView {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.viewgroup_root)
  ViewGroup rootViewGroup;

  @BindView(R.id.viewgroup_preview_container)
  ViewGroup previewContainerViewGroup;

  @BindView(R.id.viewgroup_preview)
  View previewViewGroup;

  @BindView(R.id.faceview)
  FaceView faceView;

  @BindView(R.id.facepickerview)
  FacePickerView facePickerView;

  @BindDimen(R.dimen.grid_1x)
  float previewContainerElevation;

  @BindDimen(R.dimen.grid_1x)
  int scrollShadowOffset;

  @BindInt(R.integer.shortFadeDuration)
  int shortFadeDuration;

  @BindInt(R.integer.mediumFadeDuration)
  int mediumFadeDuration;

  /**
   * Set in onActivityResult and reset in onPause, so onResume animates back in only right after an
   * editor result.
   */
  private boolean returnedFromEditor;
  /**
   * Reset to true in onPause. For edit requests it is replaced by the editor's readAnimated flag,
   * which decides whether the face fades back in.
   */
  private boolean animatePreview;
  /**
   * Tracks whether the preview container is currently raised, so the scroll listener changes
   * elevation only when the offset crosses the threshold.
   */
  private boolean shadowShown;

  private HomePresenter presenter;

  private PublishSubject<Void> addRelay = PublishSubject.create();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_home);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    facePickerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Example: with a threshold of 8 px, scrolling to offset 9 raises the container once, and
        // scrolling back to 8 or less lowers it. Movement that stays on one side of the threshold
        // changes nothing.
        int verticalOffset = facePickerView.computeVerticalScrollOffset();
        if (shadowShown && verticalOffset <= scrollShadowOffset) {
          shadowShown = false;
          ViewCompat.setElevation(previewContainerViewGroup, 0);
        } else if (!shadowShown && verticalOffset > scrollShadowOffset) {
          shadowShown = true;
          ViewCompat.setElevation(previewContainerViewGroup, previewContainerElevation);
        }
      }
    });

    presenter = com.c.c.a(HomePresenter.class);
  }

  @Override protected void onPause() {
    super.onPause();
    // Clearing also disconnects the presenter's data client; attach in onResume reconnects it.
    presenter.clear();
    returnedFromEditor = false;
    animatePreview = true;
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.attach(this);

    if (returnedFromEditor) {
      // Restores the picker and the preview that animateOut moved away. The face fades in only
      // when the animation flag allows it.
      animateIn(animatePreview);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_home, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case R.id.action_add:
        // A Void stream can only carry null, so null is the signal that starts the add flow.
        addRelay.onNext(null);
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Set for any request code, because onResume runs after this callback and uses the flag to
    // restore the views.
    returnedFromEditor = true;

    if (requestCode == REQUEST_EDIT_FACE) {
      animatePreview = FaceEditorActivity.readAnimated(data);

      // Editor results: 1 updated, 2 removed, 3 preview.
      if (resultCode != RESULT_CANCELED) {
        int index = FaceEditorActivity.getFaceIndex(data);
        // Result codes other than 1, 2 and 3 reach no presenter call, but the views still animate
        // back in on resume.
        switch (resultCode) {
          case 1:
            presenter.refreshFace(index);
            break;
          case 2:
            presenter.onFaceRemoved(index);
            break;
          case 3:
            presenter.previewFace(index);
            break;
        }
      }
    }
  }

  @Override public Observable<Void> addEvents() {
    return addRelay.onBackpressureDrop();
  }

  @Override public void showFace(FaceSpec spec) {
    // The new face is applied with animation turned off, and animation is turned back on
    // afterwards, so only this one update skips it.
    faceView.setAnimated(false);
    faceView.setFace(spec);
    faceView.setAnimated(true);
  }

  @Override public void openEditor(final int index, boolean selectedFace) {
    // Editing the face that is already selected keeps the preview visible, while editing any other
    // face fades it out. The same flag is passed on to the editor.
    final boolean animated = !selectedFace;
    animateOut(animated, new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Intent edit = FaceEditorActivity.createIndexedIntent(HomeActivity.this, index, animated);
        // Started from the end listener so the exit animation finishes before the editor appears.
        // overridePendingTransition(0, 0) removes the window transition.
        startActivityForResult(edit, REQUEST_EDIT_FACE);
        overridePendingTransition(0, 0);
      }
    });
  }

  @Override public void openAdd() {
    animateOut(true, new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Intent add = FaceEditorActivity.createIntent(HomeActivity.this, true);
        startActivityForResult(add, REQUEST_EDIT_FACE);
        overridePendingTransition(0, 0);
      }
    });
  }

  private void animateOut(boolean fade, Animator.AnimatorListener listener) {
    // Only the picker's slide carries the listener, so the editor opens when that slide ends. The
    // preview scale and face fade use the same duration.
    ViewAnimations.slideDownAndFade(facePickerView, facePickerView.getBottom(), shortFadeDuration, listener);
    previewViewGroup.animate()
        .scaleX(FACE_TRANSITION_SCALE)
        .scaleY(FACE_TRANSITION_SCALE)
        .setInterpolator(new OvershootInterpolator())
        .setDuration(shortFadeDuration);

    if (fade) {
      faceView.animate()
          .alpha(0)
          .setDuration(shortFadeDuration);
    }
  }

  private void animateIn(boolean animated) {
    facePickerView.setTranslationY(0);
    // setListener(null) removes any listener left on the picker's animator, so the end of this
    // fade cannot trigger the editor launch again.
    facePickerView.animate()
        .alpha(1)
        .setDuration(mediumFadeDuration)
        .setListener(null);

    // Scale and translation are reset directly rather than animated; only the alpha values animate
    // back.
    previewViewGroup.setScaleX(1);
    previewViewGroup.setScaleY(1);

    if (animated) {
      faceView.animate()
          .alpha(1)
          .setDuration(mediumFadeDuration);
    } else {
      faceView.setAlpha(1);
    }
  }

  /**
   * The preview's scale at the end of animateOut, which enlarges it by a fifth. animateIn sets it
   * back to 1.
   */
  static final float FACE_TRANSITION_SCALE = 1.2f;
  /**
   * One request code is shared by the edit and add launches, and onActivityResult handles both the
   * same way.
   */
  static final int REQUEST_EDIT_FACE = 1;
}
