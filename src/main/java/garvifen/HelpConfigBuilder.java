/*
 * Collects help pages, at most one video and a toolbar layout ID, then freezes them into a
 * HelpConfig. Each mutator checks the built flag and returns the builder for chaining; build()
 * sets the flag and appends a video page when a video was set. The start page is a list index,
 * with -1 meaning none was chosen and -2 holding the place of the video page until build() knows
 * its index.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.features.common.HelpFragment;

import java.util.List;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

/**
 * Fluent helper class to generate a help configuration.
 */
public class HelpConfigBuilder {

    private final List<HelpFragment.PageInfo> pages = Lists.newArrayList();
    private List<HelpFragment.VideoInfo> videos = null;
    /**
     * -1 means no page was marked as the start; each later start page overwrites the index of an
     * earlier one.
     */
    private int startPage = -1;
    private int toolbarLayoutId = -1;
    private boolean built = false;

    HelpConfigBuilder() {
    }

    public HelpConfigBuilder addPage(final boolean isStartPage) {
        Preconditions.checkState(!this.built);
        this.pages.add(new HelpFragment.PageInfo(R.layout.help_background, 1.0f, Integer.valueOf(R.id.help_page_textview)));
        if (isStartPage) {
            this.startPage = this.pages.size() - 1;
        }
        return this;
    }

    public HelpConfigBuilder addPage(final int layoutId, final boolean startPage, final Integer... backgroundViewIds) {
        Preconditions.checkState(!this.built);
        this.pages.add(new HelpFragment.PageInfo(layoutId, 1.0f, backgroundViewIds));
        if (startPage) {
            this.startPage = this.pages.size() - 1;
        }
        return this;
    }

    public HelpConfigBuilder setToolbarLayoutId(final int layoutId) {
        Preconditions.checkState(!this.built);
        this.toolbarLayoutId = layoutId;
        return this;
    }

    public HelpConfigBuilder setVideo(final int videoResourceId, final boolean startHelp) {
        Preconditions.checkArgument(videoResourceId > 0);
        Preconditions.checkState(!this.built);
        Preconditions.checkState(this.videos == null, "More than one video is not supported");
        this.videos = Lists.newArrayList(new HelpFragment.VideoInfo(videoResourceId, 0));
        if (startHelp) {
            this.startPage = -2;
        }
        return this;
    }

    public HelpConfig build() {
        Preconditions.checkState(toolbarLayoutId > 0, "Must supply toolbar layout ID");
        this.built = true;
        if (videos != null) {
            // Add a dummy video viewer page
            this.pages.add(new HelpFragment.PageInfo(-1, 0f));
            if(this.startPage == -2){
                this.startPage = pages.size() - 1;
            }
        }
        return new HelpConfig(this.pages, this.videos, this.startPage, this.toolbarLayoutId);
    }

}
