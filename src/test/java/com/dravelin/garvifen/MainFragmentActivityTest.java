/*
 * Starts the main activity with no intent through the full setup lifecycle and checks that its
 * support fragment manager holds a fragment tagged start.
 */
package com.dravelin.garvifen;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    /** The manifest's application and launcher activity start to the start screen. */
    @Test
    public void startsToStartScreen() {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("start"));
    }
}
