// Stand-in for Fabric, the loader of the Crashlytics kit, a hosted service that is not rebuilt
// here. Only the member the app calls: it keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static List<Object> kits;

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
