/*
 * Interpolates between two PointTransform circle states for an Android property animator. evaluate
 * casts both ends, and interpolateCircle blends center, radius, angle and scale linearly while
 * taking the flip flag from the end value unchanged.
 */
package garvifen;

import android.animation.TypeEvaluator;

public class CircleEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolateCircle(fraction, (PointTransform) startValue, (PointTransform) endValue);
    }

    /**
     * This is a linear blend: v1 = 20, v2 = 40 and t = 0.25 give 20 + 0.25 * 20 = 25.
     */
    private static float lerp(float v1, float v2, float t) {
        return v1 + t * (v2 - v1);
    }

    public PointTransform interpolateCircle(float t, PointTransform startValue, PointTransform endValue) {
        float iX = lerp(startValue.getCenterX(), endValue.getCenterX(), t);
        float iY = lerp(startValue.getCenterY(), endValue.getCenterY(), t);
        float iRadius = lerp(startValue.getRadius(), endValue.getRadius(), t);
        float iAngle = lerp(startValue.getAngle(), endValue.getAngle(), t);
        float iScale = lerp(startValue.getScale(), endValue.getScale(), t);
        return new PointTransform(iX, iY, iRadius, iAngle, iScale, endValue.isFlipped());
    }
}
