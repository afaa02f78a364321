/*
 * Receives OpenGL device info from a future and posts it to Logger as an event; a failure is
 * logged with its stack trace instead.
 */
package garvifen;

import com.dravelin.garvifen.GarvifenApplication;
import com.google.common.util.concurrent.FutureCallback;

public class GlInfoCallback implements FutureCallback {
    final GarvifenApplication app;

    public GlInfoCallback(GarvifenApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object info) {
        // The result must be a GlInfo, or the cast throws.
        logGlInfo((GlInfo) info);
    }

    public void logGlInfo(GlInfo info) {
        // The GlInfo object itself is posted, not a text rendering of it.
        Logger.post(info);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logErrorWithStack("GarvifenApplication", "Failed collecting OpenGL device info", t);
    }
}
