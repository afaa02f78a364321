/*
 * Holds seven hashed device ids for test ads. Lists.newArrayList returns a mutable ArrayList, so
 * the final field still lets callers add or remove ids.
 */
package garvifen;

import com.google.common.collect.Lists;
import java.util.List;

public class AdTestDevices {
    // Hashed ids of devices that get test ads
    public static final List<String> hashes = Lists.newArrayList(new String[]{
        "5F32D44253FB3A3D66473CAC98DBC8AF",
        "9B10661F8479FCC344BFDCD20B8BF46E",
        "7E107C9689A19CC13F4DD88D6D0758E2",
        "1056DD0C4A48ED8AF1D84A8E73422E62",
        "9088DEF3D844AB81FC3889D0644B9025",
        "E47DDE58665B7328C1C7D64469396198",
        "74BFB8538218C3C4A697124E30C9A29E"});
}
