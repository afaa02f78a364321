/*
 * Saves and restores simple view flags for a fragment's root and content trees. saveState visits
 * both with StateViewVisitor, then calls onSaveState. restoreState parses each prefixed key back
 * to a view id and reapplies the stored flags, then calls onRestoreState; keys without the prefix
 * are left to the fragment.
 */
package garvifen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import com.google.common.base.Preconditions;

class StateSaver {
    /**
     * Keys are this prefix plus the decimal view id, so id 42 gives "state+++42".
     */
    static final String STATE_KEY_PREFIX = "state+++";

    StateSaver(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    final BaseFeatureFragment fragment;

    public void saveState(Bundle outState) {
        ViewVisitor visitor = new StateViewVisitor(this, outState);
        visitViews(fragment.getView(), visitor);
        visitViews(fragment.getContentView(), visitor);
        fragment.onSaveState(outState);
    }

    // Restore view states from previously generated bundle
    public void restoreState(Bundle savedInstanceState) {
        // Restore requires both trees, while save skips a null one through visitViews.
        View root = Preconditions.checkNotNull(fragment.getView());
        View content = Preconditions.checkNotNull(fragment.getContentView());
        Set<String> keys = savedInstanceState.keySet();
        for (final String k : keys) {
            if (k.startsWith(STATE_KEY_PREFIX)) {
                String idString = k.substring(STATE_KEY_PREFIX.length());
                int viewId = Integer.parseInt(idString);
                // Ids found in neither tree are skipped silently.
                View view = findFirstView(viewId, root, content);
                if (view != null) {
                    Bundle bundle = savedInstanceState.getBundle(k);
                    // Defaults match a plain view's initial state if an entry is missing.
                    view.setEnabled(bundle.getBoolean("enabled", true));
                    view.setSelected(bundle.getBoolean("selected", false));
                    view.setVisibility(bundle.getInt("visibility", View.VISIBLE));
                    view.setAlpha(bundle.getFloat("alpha", 1.0f));
                }
            }
        }

        fragment.onRestoreState(savedInstanceState);
    }

    /**
     * First match wins, so an id present in both trees is restored only in the root view.
     */
    View findFirstView(int viewId, View... views) {
        for (View view : views) {
            View result = view.findViewById(viewId);
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Null-safe, and visits each parent before its children.
     */
    void visitViews(View view, ViewVisitor visitor) {
        if (view == null) {
            return;
        }

        visitor.visit(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int children = group.getChildCount();
            for (int i = 0; i < children; ++i) {
                View child = group.getChildAt(i);
                visitViews(child, visitor);
            }
        }
    }
}
