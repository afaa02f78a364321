package garvifen;

public class ImageOpenedEvent {

    public final ImageSource2 source;

    /**
     * Source is not null-checked here, unlike FeatureStartedUsageEvent.
     */
    public ImageOpenedEvent(ImageSource2 source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "Image opened from " + source;
    }
}
