package garvifen;

import org.opencv.core.CvType;

/**
 * Mat types that match the GL texture formats.
 */
public final class GlFormats {
    public static final int CV_8UC3 = CvType.CV_8UC3;
    public static final int CV_32FC3 = CvType.CV_32FC3;
    /** An RGBA byte texture. */
    public static final int RGBA_MAT_TYPE = CvType.CV_8UC4;
    /** An RGB byte texture. */
    public static final int RGB_MAT_TYPE = CvType.CV_8UC3;

    private GlFormats() {
    }

    /**
     * The Mat type of the given OpenCV depth code and channel count, e.g. (0, 4) is CV_8UC4.
     */
    public static int makeMatType(int depth, int channels) {
        // The same result as CvType.makeType, so it matches the constants above, e.g.
        // CvType.CV_32F with 3 channels is CV_32FC3.
        return CvType.makeType(depth, channels);
    }
}
