/*
 * Update listener for the text fade-in built in setPage. It keeps the animator it was created for
 * and passes it, together with the animator reporting the frame, to fadeTextViews, which reads the
 * alpha from the stored one.
 */
package in.alljoin.checkyourself.edit;

import android.animation.ValueAnimator;

final class FadeAlphaUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

  private final FaceEditorHelpView helpView;
  private final ValueAnimator fadeInAnimator;

  private FadeAlphaUpdateListener(FaceEditorHelpView helpView, ValueAnimator fadeInAnimator) {
    this.helpView = helpView;
    this.fadeInAnimator = fadeInAnimator;
  }

  public static ValueAnimator.AnimatorUpdateListener create(FaceEditorHelpView helpView, ValueAnimator fadeInAnimator) {
    return new FadeAlphaUpdateListener(helpView, fadeInAnimator);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    helpView.fadeTextViews(fadeInAnimator, valueAnimator);
  }
}
