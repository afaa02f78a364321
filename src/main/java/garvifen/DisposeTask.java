/*
 * Run through CommonUtils.runInBackground by ThreadedDisposeHandler, this finds the session for
 * the call's id and tells its listener it was disposed.
 */
package garvifen;

class DisposeTask implements Runnable {

    final ThreadedDisposeHandler parent;
    final AdMessage call;

    DisposeTask(ThreadedDisposeHandler parent, AdMessage call){
        this.parent = parent;
        this.call = call;
    }

    @Override public void run(){
        String id = JsonUtils.getString(call.getJson(), "id");
        ActiveSession session = (ActiveSession) parent.bridge.activeSessions.get(id);

        // Unknown ids and sessions without a listener are skipped.
        if(session == null || session.getListener() == null) return;
        session.getListener().onDisposed(session);
    }

}
