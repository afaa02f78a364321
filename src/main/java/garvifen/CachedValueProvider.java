package garvifen;

/**
 * Asks the wrapped provider once, on the first get, and returns that value from then on.
 */
public class CachedValueProvider<T> implements ValueProvider<T> {
    private final ValueProvider<T> provider;
    /**
     * A separate flag, so a null result is cached too and the provider is not asked again.
     */
    private boolean cached;
    private T value;

    public CachedValueProvider(ValueProvider<T> provider) {
        this.provider = provider;
    }

    /**
     * Synchronized, so concurrent first calls still ask the wrapped provider only once.
     */
    @Override
    public synchronized T get() {
        if (!cached) {
            value = provider.get();
            cached = true;
        }
        return value;
    }
}
