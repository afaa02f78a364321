/*
 * Undoes the newest patch on the GL thread. Under the model lock it releases and removes the last
 * queue entry, then replays the remaining entries from the source texture; an empty queue does
 * nothing.
 */
package garvifen;

class PopUndoTask implements Runnable {
    final PatchModel model;

    PopUndoTask(PatchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        synchronized (model) {
            if (model.undoQueue.isEmpty()) {
                return;
            }

            int top = model.undoQueue.size() - 1;
            UndoEntry entry = model.undoQueue.get(top);
            entry.mesh.release();
            model.undoQueue.remove(top);

            PatchModel.renderUndoQueue(model, model.undoQueue);
        }
    }
}
