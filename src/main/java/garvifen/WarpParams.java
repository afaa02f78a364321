package garvifen;

import android.graphics.PointF;

public class WarpParams
{
  public final Vector3f settings;
  public final PointF point;
  public final PointF delta;
  public final float amount;

  public WarpParams(Vector3f settings, PointF point, PointF delta, float amount)
  {
    // The settings are copied, so later changes to the caller's vector don't affect them. point
    // and delta are stored as given.
    this.settings = new Vector3f(settings);
    this.point = point;
    this.delta = delta;
    this.amount = amount;
  }
}
