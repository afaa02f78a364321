/*
 * Runnable that holds fine and coarse scaling limits and passes them to
 * DetailsFeature.setScalingFactors when run.
 */
package garvifen;

class ScalingTask implements Runnable {
  final DetailsFeature feature;
  final float fineScale;
  final float coarseScale;

  ScalingTask(final DetailsFeature feature, final float fineScale, final float coarseScale) {
    this.feature = feature;
    this.fineScale = fineScale;
    this.coarseScale = coarseScale;
  }

  @Override
  public void run() {
    feature.setScalingFactors(fineScale, coarseScale);
  }
}
