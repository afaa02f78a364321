/*
 * Static hooks for a manager becoming ready and for attaching a lifecycle listener; both bodies
 * are empty, so neither stores nor notifies anything.
 */
package garvifen;

import com.dravelin.garvifen.ads.AdManager;

public abstract class AdManagerEvents {
    public static void notifyAdManagerReady(AdManager adManager) {
    }

    public static void registerListener(AdManager observable, AdLifecycleListener listener) {
    }
}
