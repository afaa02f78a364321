/*
 * Checks that one session of importing a photo and applying filters, followed by pausing and
 * stopping the activity, leaves usage counters as JSON under "Usage" in the "UsageData"
 * preferences file, with each counter at one. It also checks that the parsed copy equals the
 * application's in-memory UsageData.
 */
package com.dravelin.garvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import garvifen.UsageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Usage counters kept after a session (bus events counted by UsageLogger). */
@RunWith(RobolectricTestRunner.class)
public class UsageCountersTest {
    @Test
    public void sessionIsCountedAndStoredOnStop() throws Exception {
        ActivityController<MainFragmentActivity> controller =
                Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity activity = controller.get();
        MainScreenTest.importPhoto(activity);
        MainScreenTest.applyFilters(activity);
        controller.pause().stop();

        // Read straight after stop() with no polling, so the write must be done by the time stop
        // returns.
        String json = activity.getSharedPreferences("UsageData", Context.MODE_PRIVATE)
                .getString("Usage", null);
        UsageData usage = UsageData.fromJson(json);
        assertEquals(1, usage.photosOpened);
        assertEquals(1, usage.photosFromLibrary);
        assertEquals(1, usage.featuresUsed);
        assertEquals(1, usage.filtersUsed);
        assertEquals(1, usage.acceptFeatureClicks);
        assertNotNull(usage.lastOpened);
        assertEquals(usage, ((GarvifenApplication) activity.getApplication()).getUsageData());
    }
}
