/*
 * Enumerates five named warp kinds; the constants carry no data or behavior.
 */
package garvifen;

public enum WarpType
{
  WarpOneDirection,
  WarpBack,
  WarpScale,
  WarpRotate,
  WarpBlow
}
