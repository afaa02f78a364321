/*
 * Runnable that sets the renderer's WIPE value to the ordinal of FILL.
 */
package garvifen;

class FillWipeTask implements Runnable {

  final FiltersFeature filters;

  FillWipeTask(final FiltersFeature filters) {
    this.filters = filters;
  }

  @Override
  public void run() {
    filters.painter.setValue(EffectType.WIPE, WipeAction.FILL.ordinal());
  }
}
