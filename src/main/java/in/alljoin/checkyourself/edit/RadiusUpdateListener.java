/*
 * Update listener for the PALETTE page's expanding hole. On each frame it passes the animator to
 * onRadiusAnimated, which takes the radius and redraws the clipped mask.
 */
package in.alljoin.checkyourself.edit;

import android.animation.ValueAnimator;

final class RadiusUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

  private final FaceEditorHelpView helpView;

  private RadiusUpdateListener(FaceEditorHelpView helpView) {
    this.helpView = helpView;
  }

  public static ValueAnimator.AnimatorUpdateListener create(FaceEditorHelpView helpView) {
    return new RadiusUpdateListener(helpView);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    helpView.onRadiusAnimated(animation);
  }
}
