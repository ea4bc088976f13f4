/*
 * Animator update listener for the MODE page's growing hole. On each frame it hands the animator
 * to onRadiusOvershoot, which reads the radius and redraws the mask.
 */
package in.alljoin.checkyourself.edit;

import android.animation.ValueAnimator;

final class FaceRadiusUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

  private final FaceEditorHelpView helpView;

  private FaceRadiusUpdateListener(FaceEditorHelpView helpView) {
    this.helpView = helpView;
  }

  public static ValueAnimator.AnimatorUpdateListener create(FaceEditorHelpView helpView) {
    return new FaceRadiusUpdateListener(helpView);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    helpView.onRadiusOvershoot(animation);
  }
}
