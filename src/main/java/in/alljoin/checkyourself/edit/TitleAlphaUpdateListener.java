/*
 * Update listener for the text fade-out built in setPage. It keeps the animator it was created for
 * and passes it, together with the frame's animator, to fadeTextViewsAlpha, which reads the alpha
 * from the stored one.
 */
package in.alljoin.checkyourself.edit;

import android.animation.ValueAnimator;

final class TitleAlphaUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

  private final FaceEditorHelpView helpView;
  private final ValueAnimator fadeOutAnimator;

  private TitleAlphaUpdateListener(FaceEditorHelpView helpView, ValueAnimator fadeOutAnimator) {
    this.helpView = helpView;
    this.fadeOutAnimator = fadeOutAnimator;
  }

  public static ValueAnimator.AnimatorUpdateListener create(FaceEditorHelpView helpView, ValueAnimator fadeOutAnimator) {
    return new TitleAlphaUpdateListener(helpView, fadeOutAnimator);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator it) {
    helpView.fadeTextViewsAlpha(fadeOutAnimator, it);
  }
}
