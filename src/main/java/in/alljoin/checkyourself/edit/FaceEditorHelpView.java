/*
 * Overlays the face editor with a three-page help tour. A colored mask covers the screen except
 * for a transparent circle, while a title, a body and a dismiss text describe each page. After the
 * first layout it sizes an off-screen mask bitmap from the sibling preview container and shows the
 * first page. Each tap on the dismiss text advances the page, and a tap on the last page emits on
 * the finish relay. Pages must run in order, because the palette step clips the mask canvas and
 * the mode step restores it. Animator listeners in this package call back into its package-private
 * methods to fade the text and redraw the mask.
 */
package in.alljoin.checkyourself.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.wrapyourself.R;

public class FaceEditorHelpView
    extends FrameLayout {

  /**
   * Help pages in display order; showNextPage steps by ordinal, so reordering the constants
   * changes the tour.
   */
  private enum Page {
    TRANSFORM(R.string.edit_help_transform_title, R.string.edit_help_transform_body), PALETTE(
        R.string.edit_help_palette_title, R.string.edit_help_palette_body), MODE(
        R.string.edit_help_mode_title, R.string.edit_help_mode_body);

    final int titleRes;
    final int bodyRes;

    Page(int titleRes, int bodyRes) {
      this.titleRes = titleRes;
      this.bodyRes = bodyRes;
    }
  }

  @BindView(R.id.textview_dismiss)
  TextView dismissView;
  @BindView(R.id.viewgroup_help_content)
  ViewGroup helpContentView;
  @BindView(R.id.textview_title)
  TextView titleView;
  @BindView(R.id.textview_body)
  TextView bodyView;
  /**
   * Reused buffers for dispatchTouchEvent, so hit tests allocate nothing per event.
   */
  private final int[] location = new int[2];
  private final Rect tempRect = new Rect();
  /**
   * Emits null when the user taps dismiss on the last page, and again on each further tap, since
   * currentPage stays MODE; subscribers only see taps made after they subscribe.
   */
  private final PublishSubject<Void> finishRelay = PublishSubject.create();
  private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  @BindColor(
      value = R.color.colorPrimaryDark)
  int maskColor;
  @BindInt(
      value = android.R.integer.config_shortAnimTime)
  int shortAnimationTime;
  @BindInt(
      value = android.R.integer.config_mediumAnimTime)
  int mediumAnimationTime;
  @BindInt(
      value = android.R.integer.config_longAnimTime)
  int longAnimationTime;
  private View previewContainer;
  private Toolbar toolbar;
  /**
   * Set only in the first global layout callback; dispatchDraw and the page steps rely on them.
   */
  private Canvas maskCanvas;
  private Bitmap maskBitmap;
  private Page currentPage;
  /**
   * The hole cut into the mask bitmap; each page step sets these and then calls drawMask.
   */
  private float circleCenterX;
  private float circleCenterY;
  private float circleRadius;

  public FaceEditorHelpView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    maskPaint.setColor(this.maskColor);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    setWillNotDraw(false);
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed first so that sizing and the first page run once, not on every later layout.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        previewContainer = ((View) getParent()).findViewById(R.id.viewgroup_preview_container);
        toolbar = (Toolbar) ((View) getParent()).findViewById(R.id.toolbar);
        // Sized width by (top + height) so it spans from this view's top edge down to the
        // preview's bottom edge, the region dispatchDraw paints it over.
        maskBitmap = Bitmap.createBitmap(previewContainer.getWidth(),
            previewContainer.getHeight() + previewContainer.getTop(),
            Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        // put help content as much close to the center as possible
        int spaceBelowPreview = getBottom() - previewContainer.getBottom();
        int helpContentHeight = helpContentView.getHeight();
        int space = spaceBelowPreview - helpContentHeight;
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.help_content_top_padding);
        // Capped at half the free space: with 400 px below the preview and 200 px of content, 200
        // px are free, so a 150 px padding drops to 100 while a 48 px padding stays 48.
        topPadding = space / 2 < topPadding ? space / 2 : topPadding;
        helpContentView.setTranslationY(previewContainer.getBottom() + topPadding);
        setPage(Page.TRANSFORM);
      }
    });
    dismissView.setOnClickListener(HelpDismissClickListener.create(this));
  }

  /**
   * Tap handler for the dismiss text; past MODE the index equals Page.values().length (3), so the
   * finish relay fires instead of a page change.
   */
  void showNextPage(View v) {
    int index = currentPage.ordinal() + 1;
    if (index < Page.values().length) {
      setPage(Page.values()[index]);
    } else {
      finishRelay.onNext(null);
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Paints solid mask color below the preview's bottom edge, then the bitmap (the mask with its
    // hole) over the area above it, and then the child texts on top.
    canvas.drawRect(0, previewContainer.getBottom(), canvas.getWidth(), canvas.getHeight(),
        maskPaint);
    canvas.drawBitmap(maskBitmap, 0, 0, null);
    super.dispatchDraw(canvas);
  }

  /**
   * Records the page first so that dispatchTouchEvent applies its touch rules at once. It builds a
   * fade-out of the texts, swaps the text when the fade-out ends, and then runs a fade-in whose
   * own start delay keeps the texts hidden for a further short interval. Only PALETTE and MODE
   * play this set; TRANSFORM is shown first and just sets its text.
   */
  private void setPage(final Page page) {
    currentPage = page;
    ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1, 0);
    fadeOutAnimator.addUpdateListener(TitleAlphaUpdateListener
        .create(this, fadeOutAnimator));
    fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        titleView.setText(page.titleRes);
        bodyView.setText(page.bodyRes);
      }
    });
    fadeOutAnimator.setDuration(shortAnimationTime);
    ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0, 1);
    fadeInAnimator.addUpdateListener(FadeAlphaUpdateListener
        .create(this, fadeInAnimator));
    fadeInAnimator.setStartDelay(shortAnimationTime);
    fadeInAnimator.setDuration(shortAnimationTime);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playSequentially(fadeOutAnimator, fadeInAnimator);
    switch (page) {
      case TRANSFORM:
        titleView.setText(page.titleRes);
        bodyView.setText(page.bodyRes);
        setupTransformPage();
        break;
      case PALETTE:
        animatorSet.start();
        startPalettePage();
        break;
      case MODE:
        animatorSet.start();
        startModePage();
        break;
    }
    invalidate();
  }

  /**
   * Driven by the fade-out's update listener; reads the value 1→0 from the captured animator and
   * applies it to the title, body and dismiss text alike.
   */
  final void fadeTextViewsAlpha(ValueAnimator fadeOutAnimator, ValueAnimator it) {
    float alpha = (float) fadeOutAnimator.getAnimatedValue();
    titleView.setAlpha(alpha);
    bodyView.setAlpha(alpha);
    dismissView.setAlpha(alpha);
  }

  /**
   * Counterpart of the fade-out, fed 0→1 by the fade-in animator.
   */
  void fadeTextViews(ValueAnimator fadeInAnimator, ValueAnimator it) {
    float alpha = (float) fadeInAnimator.getAnimatedValue();
    titleView.setAlpha(alpha);
    bodyView.setAlpha(alpha);
    dismissView.setAlpha(alpha);
  }

  /**
   * Screen coordinates are used because dispatchTouchEvent compares them with raw touch positions.
   */
  private Rect getViewRectOnScreen(View view, Rect outRect) {
    view.getLocationOnScreen(location);
    outRect
        .set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    return outRect;
  }

  /**
   * Centers the hole on the preview with half the face height as radius; a preview_face_size of
   * 100 px gives a face height of 120 and a radius of 60.
   */
  private void setupTransformPage() {
    circleCenterX = previewContainer.getWidth() / 2;
    circleCenterY = previewContainer.getTop() + previewContainer.getHeight() / 2;
    circleRadius = getFaceHeight() / 2;
    drawMask();
  }

  private void startPalettePage() {
    // limit mask drawing to the preview area while the circle expands
    maskCanvas.save();
    maskCanvas.clipRect(
        0,
        previewContainer.getTop(),
        previewContainer.getWidth(),
        previewContainer.getBottom());
    // Grows from half the face height to 0.6 of the preview width (648 px for a 1080 px preview);
    // AnticipateInterpolator first shrinks it slightly.
    ValueAnimator expandToMoveAnimator =
        ValueAnimator.ofFloat(getFaceHeight() / 2, 0.6f * previewContainer.getWidth());
    expandToMoveAnimator.setInterpolator(new AnticipateInterpolator());
    expandToMoveAnimator.addUpdateListener(RadiusUpdateListener
        .create(this));
    expandToMoveAnimator.setDuration(shortAnimationTime * 2);
    expandToMoveAnimator.start();
  }

  /**
   * Each radius step repaints the mask inside the clip with a larger hole.
   */
  final void onRadiusAnimated(ValueAnimator animation) {
    circleRadius = (Float) animation.getAnimatedValue();
    drawMask();
  }

  private void startModePage() {
    // Drops the preview clip so the following mask fill covers the whole bitmap again.
    maskCanvas.restore();
    int red = Color.red(maskColor);
    int green = Color.green(maskColor);
    int blue = Color.blue(maskColor);
    // Fills the mask back in: each step paints the mask color at rising alpha over the bitmap,
    // which gradually covers the palette hole.
    ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0, 1);
    fadeInAnimator.setInterpolator(new AccelerateInterpolator());
    fadeInAnimator.addUpdateListener(MaskColorUpdateListener
        .create(this, red, green, blue));
    fadeInAnimator.setDuration(shortAnimationTime);
    fadeInAnimator.start();

    // move face silhouette
    circleCenterX = getWidth();
    circleCenterY = 0;
    // Starts after one short interval so the fill runs first, then grows from 0 to half the face
    // height with an overshoot; each step repaints the full mask.
    ValueAnimator radiusOvershootAnimator =
        ValueAnimator.ofFloat(0, (int) (0.5 * getFaceHeight()));
    radiusOvershootAnimator.setInterpolator(new OvershootInterpolator());
    radiusOvershootAnimator.addUpdateListener(FaceRadiusUpdateListener
        .create(this));
    radiusOvershootAnimator.setDuration(shortAnimationTime * 2);
    radiusOvershootAnimator.setStartDelay(shortAnimationTime);
    radiusOvershootAnimator.start();
  }

  /**
   * Alpha is the animated fraction scaled to 0–255, so 0.5 gives 127 after truncation.
   */
  final void animateMaskColor(int red, int green, int blue, ValueAnimator fadeInAnimator) {
    float animatedValue = ((Float) fadeInAnimator.getAnimatedValue());
    int color = Color.argb((int) (255 * animatedValue), red, green, blue);
    maskCanvas.drawColor(color);
    invalidate();
  }

  void onRadiusOvershoot(ValueAnimator animation) {
    circleRadius = (Float) animation.getAnimatedValue();
    drawMask();
  }

  /**
   * Hole size: preview_face_size scaled by 1.2 and truncated to whole pixels.
   */
  private int getFaceHeight() {
    return (int) (1.2f * getResources().getDimensionPixelOffset(R.dimen.preview_face_size));
  }

  /**
   * Refills the bitmap (within any active clip) and clears a circle with the CLEAR paint, making
   * that area transparent so the editor shows through.
   */
  private void drawMask() {
    maskCanvas.drawColor(maskColor);
    maskCanvas.drawCircle(circleCenterX, circleCenterY, circleRadius, clearPaint);
    invalidate();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Raw screen coordinates, matched against the rects from getViewRectOnScreen.
    int x = (int) ev.getRawX();
    int y = (int) ev.getRawY();
    if ((currentPage == Page.TRANSFORM || currentPage == Page.PALETTE)
        && getViewRectOnScreen(previewContainer, tempRect).contains(x, y)) {
      // Returning false leaves the event unhandled here, so the parent can offer it to the editor
      // views beneath the overlay.
      return false;
    }
    if (currentPage == Page.MODE && x >= getWidth() / 2 &&
        getViewRectOnScreen(toolbar, tempRect).contains(x, y)) {
      return false;
    }
    // Only the dismiss text gets normal dispatch; everything else falls through to be swallowed.
    if (getViewRectOnScreen(dismissView, tempRect).contains(x, y)) {
      return super.dispatchTouchEvent(ev);
    }
    // consume all other touch gestures
    return true;
  }

  public Observable<Void> getFinishRelay() {
    return finishRelay;
  }
}
