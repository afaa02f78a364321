/*
 * Stand-in for org.opencv.android.Utils of the OpenCV Android SDK, which Maven Central does not
 * serve; the desktop OpenCV build (org.openpnp:opencv) has the rest of the org.opencv API. Only
 * matToBitmap, which the colour pickers call, is here. It copies the pixels for real through
 * Mat.get and Bitmap.setPixels.
 */
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /**
     * Copies an 8-bit gray, RGB or RGBA Mat of the bitmap's size into the bitmap; a Mat without
     * alpha gives opaque pixels.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int channels = mat.channels();
        if (mat.cols() != width || mat.rows() != height || mat.depth() != CvType.CV_8U
                || (channels != 1 && channels != 3 && channels != 4)) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit bitmap "
                    + width + "x" + height);
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = i * channels;
            int r = data[p] & 0xff;
            int g = channels == 1 ? r : data[p + 1] & 0xff;
            int b = channels == 1 ? r : data[p + 2] & 0xff;
            int a = channels == 4 ? data[p + 3] & 0xff : 0xff;
            pixels[i] = Color.argb(a, r, g, b);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
