/*
 * Stand-in for org.opencv.android.OpenCVLoader of the OpenCV Android SDK, which Maven Central
 * does not serve. initDebug loads the native library of the desktop OpenCV build
 * (org.openpnp:opencv, Linux x86_64 and aarch64) from its jar, as the real one loads the APK's.
 */
package org.opencv.android;

public class OpenCVLoader {

    /**
     * Loads the OpenCV native library once; false when it can't be loaded here.
     */
    public static synchronized boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
