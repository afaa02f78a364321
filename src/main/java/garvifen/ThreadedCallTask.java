package garvifen;

/**
 * A ThreadedCallTask instance spawns off of a ThreadedCallHandler
 * and creates and executes the task for its call.
 */
class ThreadedCallTask implements Runnable {

    final ThreadedCallHandler parent;
    final AdMessage call;

    ThreadedCallTask(ThreadedCallHandler parent, AdMessage call){
        this.parent = parent;
        this.call = call;
    }

    @Override public void run(){
        // Builds the task from the call's own JSON and runs it on this background thread.
        call.createTask(call.getJson()).execute();
    }

}
