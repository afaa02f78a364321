// Stand-in for the install-attribution SDK behind AppSetup, a hosted service that is not
// rebuilt here. Only the members the app calls: it keeps what it is given and sends nothing.
package garvifen;

import android.app.Application;
import android.content.Context;

public final class Tracker {
    private static final Tracker instance = new Tracker();
    private String devKey;
    private String key;
    private String userId;
    private Application application;

    public static Tracker getInstance() {
        return instance;
    }

    public void initialize(String devKey, TrackerConfig config, Context context) {
        this.devKey = devKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void attach(Application application) {
        this.application = application;
    }

    public void setUserId(Context context, String userId) {
        this.userId = userId;
    }
}
