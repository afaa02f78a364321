package garvifen;

/**
 * A mutable three-component vector whose public fields are read and written directly.
 */
public class Vector3f
{
  public float x;
  public float y;
  public float z;

  public Vector3f(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Constructs a copy of another vector.
   */
  public Vector3f(Vector3f other)
  {
    x = other.x;
    y = other.y;
    z = other.z;
  }

  /**
   * Overwrites all three fields with those of the provided vector.
   */
  public void set(Vector3f other)
  {
    x = other.x;
    y = other.y;
    z = other.z;
  }
}
