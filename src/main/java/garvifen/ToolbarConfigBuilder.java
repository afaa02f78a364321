package garvifen;

/**
 * Unset flags build as false and an unset title as null. homeVisible has no setter, so it always
 * builds as false.
 */
public final class ToolbarConfigBuilder {
    private boolean upEnabled;
    private boolean titleVisible;
    private boolean homeVisible;
    private String title;

    /**
     * Each setter returns this for chaining.
     */
    public final ToolbarConfigBuilder setUpEnabled(boolean upEnabled) {
        ToolbarConfigBuilder builder = this;
        this.upEnabled = upEnabled;
        return builder;
    }

    public final ToolbarConfigBuilder setTitleVisible(boolean titleVisible) {
        ToolbarConfigBuilder builder = this;
        this.titleVisible = titleVisible;
        return builder;
    }

    public final ToolbarConfigBuilder setTitle(String title) {
        ToolbarConfigBuilder builder = this;
        this.title = title;
        return builder;
    }

    public final ToolbarConfig build() {
        return new ToolbarConfig(this.upEnabled, this.titleVisible, this.homeVisible, this.title, null);
    }
}
