/*
 * Picks a downscale factor so that an image's output size fits both a longest-side limit and a
 * total-pixel limit. Each limit gives its own factor, clamped to the range 0 to 1 so the image is
 * never enlarged. The smaller factor wins, so the tighter limit decides.
 */
package garvifen;

import com.google.common.base.MoreObjects;

final class DownscaleStrategy implements ScaleStrategy {
    final int maxDim;
    final int maxPixels;

    DownscaleStrategy(int maxDim, int maxPixels) {
        this.maxDim = maxDim;
        this.maxPixels = maxPixels;
    }

    @Override
    public double scaleFactor(ImageInfo sourceInfo, ImageInfo outputInfo) {
        int img_width = outputInfo.getWidth();
        int img_height = outputInfo.getHeight();

        // Example with maxDim 2048, maxPixels 4,000,000 and a 4000x3000 output: the dimension
        // factor is 2048/4000 = 0.512 and the area factor is sqrt(4e6/12e6) ≈ 0.577, so the method
        // returns 0.512.
        double factorDims = MathUtils.clamp((double) this.maxDim / Math.max(img_width, img_height), 0, 1);
        double factorArea = MathUtils.clamp(Math.sqrt((double) this.maxPixels / (img_width * img_height)), 0, 1);

        return Math.min(factorArea, factorDims);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("downscaleStrategy")
                .add("maxDim", maxDim)
                .add("maxPixels", maxPixels)
                .toString();
    }
}
