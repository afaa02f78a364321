/*
 * Clears the owning listener's touching flag; it is queued to run after ClearContentRunnable.
 */
package garvifen;

class ClearTouchFlagRunnable implements Runnable {
    final FilterTouchListener owner;

    ClearTouchFlagRunnable(FilterTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.touching = false;
    }
}
