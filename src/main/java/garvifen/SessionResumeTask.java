/*
 * Clears the controller's resuming flag, then tells the listener the session is expiring.
 */
package garvifen;

class SessionResumeTask implements Runnable {

    final AdBridge bridge;
    final AdListenerBase action;
    final ActiveSession session;

    SessionResumeTask(AdBridge bridge, AdListenerBase action, ActiveSession session){
        this.bridge = bridge;
        this.action = action;
        this.session = session;
    }

    @Override public void run(){
        MainController controller = AppState.getInstance();
        // Resetting first means the listener already sees resuming as false.
        controller.setResuming(false);
        action.onExpiring(session);
    }

}
