/*
 * Collects toolbar options through chained setters that each return the builder, then makes a
 * ToolbarConfig on build; options never set stay false and the title stays null.
 */
package garvifen;

public final class ToolbarConfigBuilder {
    private boolean upEnabled;
    private boolean titleVisible;
    /**
     * No setter in this class assigns it, so it keeps its default false.
     */
    private boolean homeVisible;
    private String title;

    public final ToolbarConfigBuilder setUpEnabled(boolean upEnabled) {
        this.upEnabled = upEnabled;
        return this;
    }

    public final ToolbarConfigBuilder setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    public final ToolbarConfigBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final ToolbarConfig build() {
        return new ToolbarConfig(this.upEnabled, this.titleVisible, this.homeVisible, this.title, null);
    }
}
