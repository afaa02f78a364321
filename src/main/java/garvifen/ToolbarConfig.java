/*
 * Immutable set of toolbar options read by setupToolbar: whether up navigation, the title and the
 * home button are enabled, plus an optional custom title. ToolbarConfigBuilder creates instances
 * through the public constructor, whose DefaultConstructorMarker argument is ignored and passed as
 * null.
 */
package garvifen;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToolbarConfig {
    private final boolean upEnabled;
    private final boolean titleVisible;
    private final boolean homeVisible;
    /**
     * May be null, in which case setCustomTitle leaves the action bar as it is.
     */
    private final String title;

    private ToolbarConfig(boolean upEnabled, boolean titleVisible, boolean homeVisible, String title) {
        this.upEnabled = upEnabled;
        this.titleVisible = titleVisible;
        this.homeVisible = homeVisible;
        this.title = title;
    }

    public ToolbarConfig(boolean upEnabled, boolean titleVisible, boolean homeVisible, String title,
            DefaultConstructorMarker marker) {
        this(upEnabled, titleVisible, homeVisible, title);
    }

    public final boolean getUpEnabled() {
        return this.upEnabled;
    }

    public final boolean getTitleVisible() {
        return this.titleVisible;
    }

    public final boolean getHomeVisible() {
        return this.homeVisible;
    }

    public final String getTitle() {
        return this.title;
    }
}
