package com.dravelin.garvifen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test run: starts the app as the launcher does
 * (with -Dimage=PATH, as another app sharing that image does), lets the main looper settle and
 * writes a PNG of the window to the path it prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The empty default means no image was given, so the launcher intent built next is kept
        // unchanged.
        String image = System.getProperty("image", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (!image.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("image/*");
            // The image goes in as clip data, not as the intent's data URI, because a share that
            // only calls setData is ignored (PhotoInTest checks this).
            intent.setClipData(ClipData.newRawUri("", Uri.fromFile(new File(image))));
        }
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        if (!image.isEmpty()) {
            assertTrue("photo opened",
                    PhotoInTest.waitFor(() -> PhotoInTest.sessions().hasSession()));
            System.out.println("Opened " + image + ": "
                    + PhotoInTest.sessions().getSession().getOriginalTexture().getWidth() + "x"
                    + PhotoInTest.sessions().getSession().getOriginalTexture().getHeight());
        }
        // Drains work still posted to the main looper after the session check, so the drawing
        // reflects the settled screen rather than an earlier state.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The png property picks the output path, with target/app-start.png as the default; the
        // path is made absolute so the printed location is a full path.
        File png = new File(System.getProperty("png", "target/app-start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png);
    }
}
