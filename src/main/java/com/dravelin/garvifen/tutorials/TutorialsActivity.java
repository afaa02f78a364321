package com.dravelin.garvifen.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import garvifen.Announcement;
import garvifen.BaseActivity;
import garvifen.OnTutorialSelectedListener;
import garvifen.TutorialWebFragment;
import garvifen.TutorialsFragment;

/**
 * Shows the tutorials feed ({@link TutorialsFragment}); a selected tutorial opens its page in a
 * {@link TutorialWebFragment} on top of the list. One pane: R.bool.use_at_same_time must be false.
 */
public class TutorialsActivity extends BaseActivity implements OnTutorialSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the current fragment. Adding the list
        // again would put a second list on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TutorialsFragment())
                    .commit();
        }
    }

    /** Also reached for the fragment restored after a configuration change. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the list needs the listener. Restored web pages have no selection to report.
        if (fragment instanceof TutorialsFragment) {
            ((TutorialsFragment) fragment).setOnTutorialSelectedListener(this);
        }
    }

    @Override
    public void onTutorialSelected(Announcement tutorial) {
        // The back stack entry lets Back return from the web page to the list.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, TutorialWebFragment.newInstance(tutorial.url))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back: it closes an open tutorial page, or leaves the activity from the list.
        onBackPressed();
        return true;
    }
}
