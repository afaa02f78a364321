/*
 * Stateless lifecycle listener that passes each of its six callbacks to the matching
 * AdLifecycleNotifier hook; since those hooks are empty, every callback does nothing.
 */
package garvifen;

public final class NoOpAdLifecycleListener implements AdLifecycleListener {

    @Override
    public void onLoadStarted() {
        AdLifecycleNotifier.notifyLoadStarted(this);
    }

    @Override
    public void onShown() {
        AdLifecycleNotifier.notifyShown(this);
    }

    @Override
    public void onDismissed() {
        AdLifecycleNotifier.notifyDismissed(this);
    }

    @Override
    public void onFailed() {
        AdLifecycleNotifier.notifyFailed(this);
    }

    @Override
    public void onClicked() {
        AdLifecycleNotifier.notifyClicked(this);
    }

    @Override
    public void onCompleted() {
        AdLifecycleNotifier.notifyCompleted(this);
    }
}
