package com.dravelin.garvifen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import garvifen.EditSession;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher does. With -Dimage=PATH it starts as another app sharing that
 * image does, and the photo opens (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    @Test
    public void starts() throws Exception {
        String image = System.getProperty("image");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (image != null && !image.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("image/*");
            intent.setClipData(ClipData.newRawUri("", Uri.fromFile(new File(image))));
        }
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        if (image == null || image.isEmpty()) {
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("start"));
        } else {
            assertTrue("photo opened", PhotoInTest.waitFor(() -> PhotoInTest.sessions().hasSession()));
            EditSession session = PhotoInTest.sessions().getSession();
            System.out.println("Opened " + image + ": " + session.getOriginalTexture().getWidth()
                    + "x" + session.getOriginalTexture().getHeight());
        }
    }
}
