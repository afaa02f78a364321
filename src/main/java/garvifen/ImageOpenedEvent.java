package garvifen;

public class ImageOpenedEvent {

    public final ImageOrigin source;

    /**
     * Source is not null-checked here, unlike FeatureStartedUsageEvent.
     */
    public ImageOpenedEvent(ImageOrigin source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "Image opened from " + source;
    }
}
