package garvifen;

class FilterIntensityController extends IntensityController {

    final FiltersFeature filters;

    FilterIntensityController(FiltersFeature filters, ValueRange<Float> sizeRange) {
      super(sizeRange);
      this.filters = filters;
    }

    /**
     * The strength becomes the stroke color as scaled WHITE; maxStrength is ignored and
     * progress is fixed at 1.
     */
    @Override
    protected void updateProgress(float strength, float maxStrength) {
        currentColor = RgbaColor.WHITE.scale(strength);
        strokeProgress = 1;
    }

    @Override
    protected float getMaxStrength() {
        return 0.6f;
    }

    @Override
    protected float getMinStrength() {
        return 0.08f;
    }

    @Override
    protected float getExponent() {
        return 1.5f;
    }
}
