/*
 * Builds an InteractiveAdView on the application context for the ad system's current zone and
 * initializes it with the message. It then stores the view in the controller's adViews, keyed by
 * the view's id.
 */
package garvifen;

import android.app.Activity;

class AdViewCreateRunnable implements Runnable {
    final MainController controller;
    final Activity activity;
    final boolean enabled;
    final AdMessage message;

    AdViewCreateRunnable(MainController controller, Activity activity, boolean enabled, AdMessage message) {
        this.controller = controller;
        this.activity = activity;
        this.enabled = enabled;
        this.message = message;
    }

    @Override
    public void run() {
        // The enabled flag is handed unchanged to the view's constructor.
        AdContainer container = new InteractiveAdView(activity.getApplicationContext(), controller.adSystem.getAdZone(), enabled);
        InteractiveAdView interactive = (InteractiveAdView) container;
        interactive.initialize(true, message);
        controller.adViews.put(container.getId(), interactive);
    }
}
