/*
 * Sample-size rule that always returns 1, so images decode at full resolution.
 */
package garvifen;

final class SameSizeSampleStrategy implements IntCombiner {
    @Override
    public String toString() {
        return "SameSizeStrategy";
    }

    @Override
    public int combine(int w, int h) {
        return 1;
    }
}
