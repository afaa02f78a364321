package garvifen;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Simplifies generation of default animations on views with a single call to a static function.
 */
public class FadeAnimations {
    /**
     * Fades out view using animation resource with specified duration value. The view also becomes
     * invisible after the animation ends.
     */
    public static void fadeOut(View view, final int duration) {
        // isShown is false if the view or any ancestor is hidden, so there is no fade then.
        if (!view.isShown())
            return;
        Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        fadeOut.setDuration(duration);
        view.startAnimation(fadeOut);
        // A view with a running animation is still drawn while invisible, so the fade plays out.
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades in view using animation resource with specified duration value. The view also becomes
     * visible at the start of the animation.
     */
    public static void fadeIn(View view, final int duration) {
        // An already shown view is left as it is, so a second call never restarts the fade.
        if (view.isShown())
            return;
        Animation fadeIn = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(duration);
        view.startAnimation(fadeIn);
        view.setVisibility(View.VISIBLE);
    }
}
