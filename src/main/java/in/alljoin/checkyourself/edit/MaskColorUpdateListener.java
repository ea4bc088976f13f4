/*
 * Update listener for the MODE page's mask fill. It stores the red, green and blue channels of the
 * mask color, split once by startModePage. On every frame it passes them with the animator to
 * animateMaskColor, which takes the alpha from the animated value.
 */
package in.alljoin.checkyourself.edit;

import android.animation.ValueAnimator;

final class MaskColorUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

  private final FaceEditorHelpView helpView;
  private final int red;
  private final int green;
  private final int blue;

  private MaskColorUpdateListener(FaceEditorHelpView helpView, int red, int green, int blue) {
    this.helpView = helpView;
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public static ValueAnimator.AnimatorUpdateListener create(FaceEditorHelpView helpView, int red, int green, int blue) {
    return new MaskColorUpdateListener(helpView, red, green, blue);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    helpView.animateMaskColor(red, green, blue, valueAnimator);
  }
}
