package com.dravelin.garvifen;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import garvifen.BackPressHandler;
import garvifen.BaseActivity;
import garvifen.SettingsFragment;

/**
 * Hosts {@link SettingsFragment} and the text pages it opens (licences). A page showing on top
 * may set a {@link BackPressHandler} that sees back presses first.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null under a theme that has none; then there is no Up button to
        // enable.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores SettingsFragment, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /** Up acts as back, after the fragments had their turn at the home item. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
