/*
 * Static helpers that add or remove a pre-draw listener on the view's tree observer. Removing
 * needs the same listener instance that was added.
 */
package garvifen;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registers and removes pre-draw listeners on a view's tree observer.
 */
public final class PreDrawListeners {

    private PreDrawListeners() {
    }

    public static void addPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public static void removePreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().removeOnPreDrawListener(listener);
    }
}
