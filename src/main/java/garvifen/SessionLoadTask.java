/*
 * Reports a session's content to a listener through onRequestFilled, looking it up in the
 * controller's contents by session id.
 */
package garvifen;

class SessionLoadTask implements Runnable {

    final AdBridge bridge;
    final ActiveSession session;
    final AdListenerBase action;

    SessionLoadTask(AdBridge bridge, ActiveSession session, AdListenerBase action){
        this.bridge = bridge;
        this.session = session;
        this.action = action;
    }

    @Override public void run(){
        MainController controller = AppState.getInstance();

        AdContent content = (AdContent) controller.getContents().get(session.getId());
        // With nothing stored, a fresh AdContent for that id with state 6 is reported instead, so
        // the listener never gets null.
        if(content == null){
            content = new AdContent(session.getId());
            content.setState(6);
        }

        action.onRequestFilled(content);
    }

}
