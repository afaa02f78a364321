/*
 * Just before the view's first draw, sets equal top and bottom padding of half the gap between
 * width and height. It then unregisters itself so this runs once.
 */
package garvifen;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dravelin.garvifen.MainFragmentActivity;

public class PaddingOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainFragmentActivity activity;
    final View view;

    public PaddingOnPreDrawListener(MainFragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // For example, width 300 and height 200 give 50 above and 50 below; integer division drops
        // an odd remainder, so 301 by 200 also gives 50.
        int padding = (view.getWidth() - view.getHeight()) / 2;
        view.setPadding(view.getPaddingLeft(), padding,
                view.getPaddingRight(), padding);
        PreDrawListeners.removePreDrawListener(view, this);
        return false; // do not render this frame
    }
}
