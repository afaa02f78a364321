/*
 * Builds a session through SessionFactory from the activity and the controller's settings. The
 * starter's type picks the factory method, and the starter keeps the new session and its id. Then
 * a start_session event is sent.
 */
package garvifen;

import android.app.Activity;

/**
 * Creates the session matching the starter's type and sends the start events.
 */
class SessionStartTask implements Runnable {

    final SessionStarter sessionStarter;
    final Activity activity;

    SessionStartTask(SessionStarter sessionStarter, Activity activity){
        this.sessionStarter = sessionStarter;
        this.activity = activity;
    }

    @Override public void run(){
        MainController controller = AppState.getInstance();

        // Types 0, 1 and 2 pick the first, second and third session kinds. Any other type does
        // nothing and leaves the starter's fields unchanged.
        switch(sessionStarter.getType()) {
            case 0:
                sessionStarter.firstSession = SessionFactory.createFirstSession(activity, controller.getSettings());
                // sessionId is assigned before sendEvent, so it already holds the new session's id
                // when the event goes out.
                sessionStarter.sessionId = sessionStarter.firstSession.getId();
                sessionStarter.sendEvent("start_session");
                break;
            case 1:
                sessionStarter.secondSession = SessionFactory.createSecondSession(activity, controller.getSettings());
                sessionStarter.sessionId = sessionStarter.secondSession.getId();
                sessionStarter.sendEvent("start_session");
                break;
            case 2:
                sessionStarter.thirdSession = SessionFactory.createThirdSession(activity, controller.getSettings());
                sessionStarter.sessionId = sessionStarter.thirdSession.getId();

                sessionStarter.sendEvent("start_session");
                // Only the third kind injects scripts, in array order, sending an
                // inject_javascript event after each one; an empty array injects nothing.
                for(int i = 0; i < sessionStarter.scripts.length(); i++){
                    sessionStarter.thirdSession.injectScript(JsonUtils.getStringAt(sessionStarter.scripts, i));
                    sessionStarter.sendEvent("inject_javascript");
                }
                break;
        }
    }

}
