/*
 * Holder whose only method returns the network reported by AdColonyAdManager; its public
 * constructor takes a Kotlin default-constructor marker and delegates to the private one.
 */
package garvifen;

import com.dravelin.garvifen.ads.AdColonyAdManager;
import com.dravelin.garvifen.ads.AdNetwork;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdNetworkHolder {
    private AdNetworkHolder() {}

    public AdNetworkHolder(DefaultConstructorMarker marker) {
        this();
    }

    public final AdNetwork getAdNetwork() {
        return AdColonyAdManager.getAdNetwork();
    }
}
