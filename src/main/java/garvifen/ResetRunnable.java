/*
 * Calls refresh on the controller's painter, which must be non-null when this runs.
 */
package garvifen;

class ResetRunnable implements Runnable {
    final FiltersFeature controller;

    ResetRunnable(FiltersFeature controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.painter.refresh();
    }
}
