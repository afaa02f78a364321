/*
 * Runnable that sets the renderer's value for one effect type when run. It then asks the view to
 * redisplay its content.
 */
package garvifen;

class EffectApplyTask implements Runnable {

  final FiltersFeature filters;
  final EffectType effectType;
  final int value;

  EffectApplyTask(final FiltersFeature filters, final EffectType effectType, final int value) {
    this.filters = filters;
    this.effectType = effectType;
    this.value = value;
  }

  @Override
  public void run() {
    filters.painter.setValue(effectType, value);
    filters.getLtView().setNeedsDisplayContent(null);
  }
}
