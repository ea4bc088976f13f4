/*
 * Alpha and translation animations that also manage view visibility: a fade-in makes the view
 * visible when it starts, and a fade-out hides it when it ends. Fade durations shrink in
 * proportion to the alpha still to change, so a fade picked up half way runs at the same speed.
 * The fade methods return the started animator, or null when nothing needed animating.
 */
package in.alljoin.checkyourself.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimations {

    public static Animator fadeIn(final View view, int duration) {
        return fadeInWithDelay(view, duration, 0);
    }

    public static Animator fadeInWithDelay(final View view, int duration, int delay) {
        Animator result = null;
        // Skips only when the view is already opaque and visible; an opaque but hidden view still
        // runs a zero-length fade from 1 to 1 just to become visible.
        if (!(view.getAlpha() == 1 && view.getVisibility() == View.VISIBLE)) {
            // E.g. alpha 0.25 with 400 ms gives 300 ms.
            duration = (int) ((1 - view.getAlpha()) * duration);
            result = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1).setDuration(duration);
            result.setStartDelay(delay);
            result.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visibility is set on start rather than at once, so a delayed fade keeps the
                    // view hidden until the delay has passed.
                    view.setVisibility(View.VISIBLE);
                }
            });
            result.start();
        }
        return result;
    }

    public static Animator fadeOut(View view, int duration) {
        // Always uses GONE, which takes the view out of layout.
        return fadeOutAndHide(view, duration, View.GONE);
    }

    private static Animator fadeOutAndHide(final View view, int duration, final int state) {
        if (state != View.INVISIBLE && state != View.GONE) {
            throw new IllegalArgumentException("State must be View.INVISIBLE or View.GONE");
        }
        Animator result = null;
        // An already transparent view is hidden at once and null is returned.
        if (view.getAlpha() == 0)
            view.setVisibility(state);
        else {
            // Scales the duration the same way as a fade-in; e.g. alpha 0.5 with 400 ms gives 200
            // ms.
            duration *= view.getAlpha();
            result = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
            result.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(state);
                }
            });
            result.setDuration(duration).start();
        }
        return result;
    }

    /**
     * The slide runs three times as long as the fade, and the listener is attached to the fade
     * only, so it hears the end while the view is still moving.
     */
    public static void slideDownAndFade(View view, int endValue, int duration, Animator.AnimatorListener listener) {
        ObjectAnimator translate = ObjectAnimator
                .ofFloat(view, View.TRANSLATION_Y, endValue)
                .setDuration(duration * 3);
        ObjectAnimator fade = ObjectAnimator
                .ofFloat(view, View.ALPHA, 0)
                .setDuration(duration);
        if (listener != null)
            fade.addListener(listener);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translate, fade);
        set.start();
    }
}
