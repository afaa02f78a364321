/*
 * Holds what HelpConfigBuilder produces: the page list, the video list, the start page index and
 * the toolbar layout ID, all fixed at construction. Values are read through static getters that
 * take the config as their argument. The lists are kept as the references passed in, so the
 * builder's own page list becomes this config's page list.
 */
package garvifen;

import com.dravelin.garvifen.features.common.HelpFragment;

import java.util.List;

/**
 * Configuration object for the help fragment.
 */
public class HelpConfig {

    private final List<HelpFragment.PageInfo> pages;
    private final List<HelpFragment.VideoInfo> videos;
    private final int startPage;
    private final int toolbarLayoutId;

    public HelpConfig(final List<HelpFragment.PageInfo> pages, final List<HelpFragment.VideoInfo> videos, final int startPage, final int toolbarLayoutId) {
        this.pages = pages;
        this.videos = videos;
        this.startPage = startPage;
        this.toolbarLayoutId = toolbarLayoutId;
    }

    public static HelpConfigBuilder newBuilder() {
        return new HelpConfigBuilder();
    }

    public static List getPages(final HelpConfig helpConfig) {
        return helpConfig.pages;
    }

    public static List getVideos(final HelpConfig helpConfig) {
        return helpConfig.videos;
    }

    public static int getStartPage(final HelpConfig helpConfig) {
        return helpConfig.startPage;
    }

    public static int getToolbarLayoutId(final HelpConfig helpConfig) {
        return helpConfig.toolbarLayoutId;
    }

}
