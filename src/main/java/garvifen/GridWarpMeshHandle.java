/*
 * Wraps a native grid warp mesh handle, rejecting zero at construction, and frees it through
 * GridWarpMesh.release when released.
 */
package garvifen;

import com.dravelin.garvifen.features.reshape.GridWarpMesh;
import com.google.common.base.Preconditions;

public class GridWarpMeshHandle implements Releasable
{
  public final long handle;

  private GridWarpMeshHandle(long handle)
  {
    Preconditions.checkArgument(handle != 0L);
    this.handle = handle;
  }

  @Override
  public void release()
  {
    GridWarpMesh.release(handle);
  }
}
