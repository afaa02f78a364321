/*
 * Wraps a single onOpened callback for a session in a Runnable, so the notification can be handed
 * to another thread or queue.
 */
package garvifen;

class ListenerNotifyTask implements Runnable {

    final AdBridge bridge;
    final AdListenerBase action;
    final ActiveSession session;

    ListenerNotifyTask(AdBridge bridge, AdListenerBase action, ActiveSession session){
        this.bridge = bridge;
        this.action = action;
        this.session = session;
    }

    @Override public void run(){
        action.onOpened(session);
    }

}
