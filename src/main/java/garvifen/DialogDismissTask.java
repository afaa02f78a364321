/*
 * Reactivates a session, tells the listener it was closed, then dismisses the dialog held by the
 * app-wide controller if one is shown.
 */
package garvifen;

import android.app.AlertDialog;

class DialogDismissTask implements Runnable {

    final AdBridge bridge;
    final ActiveSession session;
    final AdListenerBase action;

    DialogDismissTask(AdBridge bridge, ActiveSession session, AdListenerBase action){
        this.bridge = bridge;
        this.session = session;
        this.action = action;
    }

    @Override public void run(){
        session.setActive(true);
        action.onClosed(session);

        MainController controller = AppState.getInstance();
        DialogHolder dialogHolder = controller.getDialogHolder();

        if(dialogHolder.getDialog() != null){
            dialogHolder.getDialog().dismiss();
            // Clearing the holder means a later run finds no dialog and does not dismiss it again.
            dialogHolder.setDialog((AlertDialog)null);
        }
    }
}
