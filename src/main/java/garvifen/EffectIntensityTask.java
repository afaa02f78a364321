/*
 * Runnable that passes an already clamped intensity for one effect type to the renderer as its
 * opacity. It requests no redisplay.
 */
package garvifen;

class EffectIntensityTask implements Runnable {

  final FiltersFeature filters;
  final EffectType effectType;
  final float intensity;

  EffectIntensityTask(final FiltersFeature filters, final EffectType effectType, final float intensity) {
    this.filters = filters;
    this.effectType = effectType;
    this.intensity = intensity;
  }

  @Override
  public void run() {
    filters.painter.setOpacity(effectType, intensity);
  }
}
