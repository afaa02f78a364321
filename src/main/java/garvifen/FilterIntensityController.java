package garvifen;

class FilterIntensityController extends IntensityController {

    final FiltersFeature filters;

    FilterIntensityController(FiltersFeature filters, ValueRange<Float> sizeRange) {
      super(sizeRange);
      this.filters = filters;
    }

    /**
     * The radius percent becomes the stroke color as scaled WHITE; hardness is ignored and
     * progress is fixed at 1.
     */
    @Override
    protected void updateProgress(float radiusPercent, float hardness) {
        currentColor = Color2.WHITE.scale(radiusPercent);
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
