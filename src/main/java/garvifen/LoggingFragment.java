/*
 * Base fragment that, when enabled, writes a debug line under a given tag for each lifecycle
 * callback and then passes the call on to the standard Fragment implementation. The tag and the
 * switch are fixed at construction. Every override checks the switch first, so a disabled instance
 * only delegates to Fragment. Subclasses that override these callbacks must call super to keep the
 * logging.
 */
package garvifen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoggingFragment extends Fragment {
    private final String tag;
    private final boolean loggingEnabled;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so each
     * concrete subclass needs one that calls this with its own tag and switch.
     */
    public LoggingFragment(String tag, boolean loggingEnabled) {
        this.tag = tag;
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (loggingEnabled) {
            // Logging precedes the super call, so each line is written before the framework's own
            // handling of the event.
            Logger.logDebug(tag, "onHiddenChanged: hidden = " + hidden);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onAttach: activity = " + activity);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onCreate: savedInstanceState = " + savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (loggingEnabled) {
            // Concatenation uses each object's string form, so a null container or saved state
            // prints as null.
            Logger.logDebug(tag, "onCreateView: inflater = " + inflater +
                            " container = " + container +
                            " savedInstanceState = " + savedInstanceState);
        }
        // Returns whatever the superclass builds, unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onViewCreated: view = " + view +
                            " savedInstanceState = " + savedInstanceState);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onActivityCreated: savedInstanceState = " + savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onStart");
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onResume");
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onSaveInstanceState: outState = " + outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onPause");
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onStop");
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onDestroyView");
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onDestroy");
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (loggingEnabled) {
            Logger.logDebug(tag, "onDetach");
        }
        // Detach is the last lifecycle callback logged for an instance.
        super.onDetach();
    }
}
