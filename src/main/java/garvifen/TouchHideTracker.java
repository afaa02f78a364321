/*
 * Fades out tracked views when a touch lands on or near them, and fades them back in on request. A
 * view's window bounds, widened by inset pixels on every side, are computed on its first touch
 * while visible and then reused. A touch point or rectangle that hits them sends the view to
 * fadeOut and records it for showAll.
 */
package garvifen;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchHideTracker {
    private final int inset;
    private final int fadeDuration;

    private final List<TouchTarget> targets = new ArrayList<>();
    private final List<View> hiddenViews = new ArrayList<>();
    /**
     * Reused buffer for getLocationInWindow, filled with x then y.
     */
    private final int[] location = new int[2];

    public TouchHideTracker(int inset, int fadeDuration) {
        this.inset = inset;
        this.fadeDuration = fadeDuration;
    }

    public void track(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        targets.add(new TouchTarget(view, null));
    }

    public void track(List<View> views) {
        for (View view : views) {
            track(view);
        }
    }

    private RectF computeBounds(View view) {
        view.getLocationInWindow(location);
        RectF bounds = new RectF(location[0], location[1],
                                 location[0] + view.getWidth(),
                                 location[1] + view.getHeight());
        // A negative inset grows the box: a 100×50 view at (20, 30) with inset 10 becomes (10,
        // 20)–(130, 90).
        bounds.inset(-inset, -inset);
        return bounds;
    }

    public void onTouchPoint(float x, float y) {
        for (TouchTarget target : targets) {
            // Views that are not visible are skipped, and their bounds are not computed.
            if (target.view.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (target.bounds == null) {
                target.bounds = computeBounds(target.view);
            }

            if (target.bounds.contains(x, y)) {
                hide(target.view);
            }
        }
    }

    public void onTouchRects(RectF[] rects) {
        for (TouchTarget target : targets) {
            if (target.view.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (target.bounds == null) {
                target.bounds = computeBounds(target.view);
            }

            for (RectF rect : rects) {
                if (RectF.intersects(target.bounds, rect)) {
                    hide(target.view);
                }
            }
        }
    }

    private void hide(View view) {
        hiddenViews.add(view);
        FadeAnimations.fadeOut(view, fadeDuration);
    }

    public void showAll() {
        for (View view : hiddenViews) {
            FadeAnimations.fadeIn(view, fadeDuration);
        }
        // Views are faded in and then forgotten; the tracked targets stay for later touches.
        hiddenViews.clear();
    }

}
