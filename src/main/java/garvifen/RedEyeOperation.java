/*
 * A plain mutable record of one eye circle in texture pixels, used both for the live circle and
 * for history snapshots. It gives the circle's square bounds as a RectF or as a pixel Region.
 * prepareToDraw turns it into shader uniforms, with the center normalized by the texture size.
 */
package garvifen;

import com.google.common.base.MoreObjects;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/** A single eye circle: center, radius, eye color and manipulation type. */
class RedEyeOperation
{
    boolean active;
    float x;
    float y;
    float radius;
    final float[] eyeColor = new float[3];
    int manipulationType;

    public RedEyeOperation()
    {
    }

    public RedEyeOperation(RedEyeOperation op)
    {
        copyFrom(op);
    }

    public void copyFrom(RedEyeOperation op)
    {
        active = op.active;
        x = op.x;
        y = op.y;
        radius = op.radius;
        // eyeColor is final, so colors are copied element by element rather than by sharing the
        // array.
        System.arraycopy(op.eyeColor, 0, eyeColor, 0, op.eyeColor.length);
        manipulationType = op.manipulationType;
    }

    public RectF getBounds()
    {
        return new RectF(x - radius, y - radius, x + radius, y + radius);
    }

    public void copyBoundsTo(RectF result)
    {
        result.set(x - radius, y - radius, x + radius, y + radius);
    }

    public Region toRegion()
    {
        Rect rect = new Rect();
        // roundOut grows the float bounds to whole pixels. Example: center (10.5, 10.5) with
        // radius 2 gives (8, 8, 13, 13).
        getBounds().roundOut(rect);
        return new Region(rect);
    }

    public void prepareToDraw(FeatureShaderProgram program, float width, float height)
    {
        // An invalid circle is only logged. Drawing continues, but useFeature below is then false.
        if (!isValid()) {
            Logger.logError("RedEyeOperation", (new StringBuilder()).append("prepareToDraw without valid circle: { active=").append(active).append(" x=").append(x).append(" y=").append(y).append(" }").toString());
        }

        // The radius is scaled by height only. Example: radius 50 on a texture 1000 high gives
        // 0.02.
        float screenRadius = .4f * radius / height;
        program.setVec2("center", x / width, y / height);
        program.setFloat("radius", screenRadius);
        program.setVec3("eyeColor", eyeColor);
        program.setInt("manipulationType", manipulationType);
        program.setBool("useFeature", active && isValid());
    }

    public boolean isValid()
    {
        // An inactive circle always counts as valid; an active one needs a non-negative center, so
        // the -1 sentinel fails.
        return !active || x >= 0.0f && y >= 0.0f;
    }

    @Override
    public String toString()
    {
        String color = String.format("(%.2f, %.2f, %.2f)",
                eyeColor[0], eyeColor[1], eyeColor[2]);
        return MoreObjects.toStringHelper(this)
                .add("featureActive", active)
                .add("centerX", x)
                .add("centerY", y)
                .add("radius", radius)
                .add("color", color)
                .add("manipulationType", manipulationType)
                .toString();
    }
}
