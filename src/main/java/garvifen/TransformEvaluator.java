package garvifen;

import android.animation.TypeEvaluator;

/**
 * Animates between two transforms by interpolating their matrices element by element.
 */
public class TransformEvaluator implements TypeEvaluator<Transform> {
    @Override
    public Transform evaluate(float fraction, Transform startValue, Transform endValue) {
        // A new Transform on each call; start and end are only read.
        Transform result = new Transform();
        result.interpolate(fraction, startValue, endValue);
        return result;
    }
}
