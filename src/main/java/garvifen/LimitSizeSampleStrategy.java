/*
 * Chooses a BitmapFactory sample size large enough that the decoded image respects a width limit,
 * a height limit and a pixel-count limit. Each ratio is rounded up, and the largest one wins.
 */
package garvifen;

import com.google.common.base.MoreObjects;

final class LimitSizeSampleStrategy implements IntCombiner {

    final int maxWidth;
    final int maxHeight;
    final long maxPixelsCount;

    LimitSizeSampleStrategy(int maxWidth, int maxHeight, long maxPixelsCount) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxPixelsCount = maxPixelsCount;
    }

    @Override
    public int combine(int w, int h) {
        double wRatio = ((double) w) / maxWidth;
        double hRatio = ((double) h) / maxHeight;
        double pRatio = Math.sqrt((double) w * h / maxPixelsCount);
        // Example with 4000x3000 and limits 2048, 2048 and 4,000,000: the width ratio 1.95 rounds
        // to 2, the height ratio 1.46 rounds to 2, and the area ratio 1.73 rounds to 2, giving 2.
        // Positive inputs always give at least 1.
        return Math.max(Math.max((int) Math.ceil(wRatio), (int) Math.ceil(hRatio)), (int) Math.ceil(pRatio));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("LimitSizeStrategy")
                .add("maxWidth", maxWidth)
                .add("maxHeight", maxHeight)
                .add("maxPixels", maxPixelsCount)
                .toString();
    }
}
