package garvifen;

/**
 * Callback called on attempts to load ads
 */
public interface AdLifecycleListener {
    /**
     * No method takes arguments, so implementations get no ad or error details.
     */
    void onLoadStarted();

    void onShown();

    void onDismissed();

    void onFailed();

    void onClicked();

    void onCompleted();
}
