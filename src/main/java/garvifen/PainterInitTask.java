/*
 * Runnable that creates the feature's FilterRenderer from its stroke result, resources and session
 * and stores it in painter.
 */
package garvifen;

class PainterInitTask implements Runnable {

  final FiltersFeature filters;

  PainterInitTask(final FiltersFeature filters) {
    this.filters = filters;
  }

  @Override
  public void run() {
    filters.painter = new FilterRenderer(filters.getStrokeResult(), filters.getResources(),
        filters.getSession());
  }
}
