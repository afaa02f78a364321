/*
 * Releases the controller's painter if one exists; when the painter is null, it does nothing.
 */
package garvifen;

class RefreshRunnable implements Runnable {
    final FiltersFeature controller;

    RefreshRunnable(FiltersFeature controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.painter != null) {
            controller.painter.release();
        }
    }
}
