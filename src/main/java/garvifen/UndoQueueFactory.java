/*
 * Supplies a new ReleasableArrayList to serve as the session's undo queue.
 */
package garvifen;

final class UndoQueueFactory implements ValueProvider<ReleasableArrayList<UndoEntry>> {
    @Override
    public ReleasableArrayList<UndoEntry> get() {
        return newQueue();
    }

    public ReleasableArrayList<UndoEntry> newQueue() {
        return ReleasableArrayList.create();
    }
}
