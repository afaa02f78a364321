/*
 * Callback that StateSaver.visitViews applies to each view in a tree.
 */
package garvifen;

import android.view.View;

interface ViewVisitor {
        void visit(View view);
    }
