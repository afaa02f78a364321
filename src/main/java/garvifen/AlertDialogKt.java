/*
 * Shows an AlertDialog and makes links in its message clickable, logging a warning when the
 * message view is not found.
 */
package garvifen;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;

public final class AlertDialogKt {
    public static final void showWithLinks(AlertDialog dialog) {
        dialog.show();
        // The lookup comes after show, once the dialog has built its views.
        TextView tv = dialog.findViewById(android.R.id.message);
        if(tv != null) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            Logger.logWarn("AlertDialog", "A view with id android.R.id.message was not found in AlertDialog");
        }
    }
}
