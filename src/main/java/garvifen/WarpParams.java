package garvifen;

import android.graphics.PointF;

public class WarpParams
{
  public final Vector3f position;
  public final PointF start;
  public final PointF end;
  public final float amount;

  public WarpParams(Vector3f position, PointF start, PointF end, float amount)
  {
    // The position is copied, so later changes to the caller's vector don't affect it. start and
    // end are stored as given.
    this.position = new Vector3f(position);
    this.start = start;
    this.end = end;
    this.amount = amount;
  }
}
