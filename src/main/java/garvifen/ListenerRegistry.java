/*
 * Wraps each ConsentListener in a preference listener that fires only for one key. The map keeps
 * the wrapper reachable and lets remove unregister exactly the wrapper that was registered.
 */
package garvifen;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls its listeners whenever one preference key changes. The preference listeners are kept here,
 * since SharedPreferences holds its own listeners only weakly.
 */
public class ListenerRegistry {

    private final String key;
    private final SharedPreferences preferences;
    private final Map<ConsentListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners =
            new HashMap<>();

    public ListenerRegistry(String key, SharedPreferences preferences) {
        this.key = key;
        this.preferences = preferences;
    }

    public synchronized void add(ConsentListener listener) {
        // The filter is needed because SharedPreferences calls every registered listener for any
        // changed key.
        SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, changedKey) -> {
            if (key.equals(changedKey)) {
                listener.run();
            }
        };
        // Removing first means adding the same listener twice still leaves one registered wrapper,
        // so it runs once per change.
        remove(listener);
        listeners.put(listener, preferenceListener);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public synchronized void remove(ConsentListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = listeners.remove(listener);
        if (preferenceListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
    }
}
