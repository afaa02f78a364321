/*
 * Usage history kept as first use, last use and the time of every session, serialized with Gson
 * using only exposed fields and writing dates as epoch milliseconds through EpochDateAdapter.
 */
package garvifen;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class UsageRecord implements Cloneable {
    private static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    @Expose
    public Date firstUsed;
    @Expose
    public Date lastUsed;
    @Expose
    public final List<Date> sessions = new ArrayList<>();

    public static UsageRecord fromJson(String serialized) {
        return createGson().fromJson(serialized, UsageRecord.class);
    }

    public String toJson() {
        return createGson().toJson(this);
    }

    public void recordSession() {
        Date currentTime = new Date();
        // firstUsed is set only by the first session; later calls just move lastUsed and append to
        // sessions.
        if (this.firstUsed == null) {
            this.firstUsed = currentTime;
        }
        this.lastUsed = currentTime;
        this.sessions.add(currentTime);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so a clone shares the same sessions list and Date objects with
        // the original.
        return super.clone();
    }

    private static Gson createGson() {
        // Built fresh on each call; only @Expose fields are written or read.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(Date.class, EpochDateAdapter.ofMillis()).create();
    }
}
