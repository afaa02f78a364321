/*
 * Chooses a scale factor from an image's source and output info.
 */
package garvifen;

public interface ScaleStrategy {
    double scaleFactor(ImageInfo sourceInfo, ImageInfo outputInfo);
}
