/*
 * Runnable that installs a region renderer on the view's renderer. Passing null restores the no-op
 * default.
 */
package garvifen;

import com.dravelin.garvifen.ltview.LTView;

public class SetRegionRendererTask implements Runnable {

    final LTView view;
    final RegionRenderer regionRenderer;

    public SetRegionRendererTask(LTView view, RegionRenderer regionRenderer) {
        this.view = view;
        this.regionRenderer = regionRenderer;
    }

    @Override
    public void run() {
        LTViewRenderer renderer = LTView.getRenderer(view);
        renderer.setRegionRenderer(regionRenderer);
    }
}
