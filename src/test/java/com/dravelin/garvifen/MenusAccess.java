package com.dravelin.garvifen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Opens the action bar's popup menus as a user taps them. */
public final class MenusAccess {
    private MenusAccess() {
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals this
     * one exactly, or null.
     */
    public static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findByText(g.getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Taps the action bar button with this label and then the popup item with this id. */
    public static void choose(Activity activity, String button, int itemId) {
        // A missing label fails here with a NullPointerException.
        findByText(activity.getWindow().getDecorView(), button).performClick();
        // The latest popup must be the one the button click just opened.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(itemId).performClick();
    }
}
