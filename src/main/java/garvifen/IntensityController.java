/*
 * Keeps brush size and strength for the painter and pushes them to registered strokes. setProgress
 * maps a 0–1 fraction into the size range and stores it in the strength field, which notifyChanged
 * also posts as the stroke radius. setStrength maps a 0–1 fraction into the min–max strength,
 * writes it into the non-zero channels of color, and derives strokeProgress and a gamma-scaled
 * white currentColor. Both setters and addStroke end in notifyChanged, which snapshots these
 * values and the stroke list and posts a StrokeUpdateTask to the GL context.
 */
package garvifen;

import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.List;
import com.google.common.collect.ImmutableList;

/**
 * Holds the brush size and strength and applies them to the registered strokes.
 */
public class IntensityController implements IntensityControl {
	/**
	 * The range bounds setProgress and getProgress; a null range fails here rather than on first
	 * use.
	 */
	public IntensityController(ValueRange<Float> range) {
		this.range = Preconditions.checkNotNull(range);
	}

	@Override
	public float getProgress() {
		// Inverts setProgress: with a range of 10..50 and a stored size of 26, this returns (26 -
		// 10) / 40 = 0.4.
		ValueRange<Float> range = getRange();
		return ((strength - range.getLower()) / (range.getUpper() - range.getLower()));
	}

	@Override
	public void setProgress(float progress) {
		ValueRange<Float> range = getRange();
		strength = MathUtils.lerp(MathUtils.clamp(progress, 0f, 1f), range.getLower(), range.getUpper());
		notifyChanged();
	}

	@Override
	public float getStrength() {
		// Inverts setStrength from the red channel alone: with the defaults, red 0.095 gives
		// (0.095 - 0.05) / 0.15 = 0.3.
		float minStrength = getMinStrength();
		float maxStrength = getMaxStrength();
		return (float) ((Math.pow(color.getR(), 1.0 / getExponent()) - minStrength) /
						(maxStrength - minStrength));
	}

	@Override
	public void setStrength(float strength) {
		float minStrength = getMinStrength();
		float maxStrength = getMaxStrength();

		// Mapped into 0.05..0.2 by default, then raised to the exponent. Only channels already
		// non-zero take the value, so a red-only color stays red-only.
		strength = MathUtils.lerp(MathUtils.clamp(strength, 0f, 1f), minStrength, maxStrength);
		// Both assignments go to the parameter, not the field, so the size held in the strength
		// field is unchanged by this method.
		strength = (float) Math.pow(strength, getExponent());
		color = new RgbaColor((color.getR() != 0.0f) ? strength : 0.0f,
							(color.getG() != 0.0f) ? strength : 0.0f,
							(color.getB() != 0.0f) ? strength : 0.0f,
							(color.getA() != 0.0f) ? strength : 0.0f);

		// Example with the defaults: 0.3 maps to 0.095, so strokeProgress is 0.475 and
		// currentColor is white scaled by 0.475^3.5, about 0.074.
		updateProgress(strength, maxStrength);
		notifyChanged();
	}

	protected void updateProgress(float strength, float maxStrength) {
		// Capped at 1, so a strength above the maximum still yields full progress.
		strokeProgress = Math.min(strength / maxStrength, 1);
		float clampedPower = (float) Math.pow(strokeProgress, getGamma());
		currentColor = RgbaColor.WHITE.scale(clampedPower);
	}

	public final ValueRange<Float> getRange() {
		return range;
	}

	@Override
	public float getBrushRadius() {
		float sizeFactor = 0.75f;
		// Derived from the size stored by setProgress: a size of 40 gives 0.5 * 40 * 0.75 = 15.
		return 0.5f * strength * sizeFactor;
	}

	@Override
	public float getDisplayValue() {
		// Value to display to the user.
		return getStrength();
	}

	protected void notifyChanged() {
		// With no strokes registered nothing is posted; addStroke calls this again, so a stroke
		// added later still gets the current values.
		if (strokes.isEmpty()) {
			return;
		}

		// Values are captured now, so the posted task applies this state even if the setters run
		// again before it executes.
		RgbaColor startColor = color;
		RgbaColor endColor = currentColor;
		float startProgress = strokeProgress;
		float radius = strength;

		// Copied so that clearStrokes or addStroke cannot change the list the queued task
		// iterates.
		ImmutableList<Stroke> strokes = ImmutableList.copyOf(this.strokes);
		GlContext.getInstance().post(
				new StrokeUpdateTask(this, strokes, startColor, endColor, startProgress, radius));
	}

	public void addStroke(Stroke stroke) {
		strokes.add(Preconditions.checkNotNull(stroke));
		notifyChanged();
	}

	public void clearStrokes() {
		// Does not notify; a StrokeUpdateTask already posted still updates the strokes it
		// captured.
		strokes.clear();
	}

	// Overridable parameters
	protected float getMaxStrength() {
		return 0.2f;
	}

	protected float getMinStrength() {
		return 0.05f;
	}

	protected float getGamma() {
		return 3.5f;
	}

	protected float getExponent() {
		return 1.0f;
	}

	/**
	 * With this default only red is non-zero, so setStrength writes only red and getStrength reads
	 * it back.
	 */
	protected RgbaColor color = new RgbaColor(1, 0, 0, 0);

	protected RgbaColor currentColor = RgbaColor.WHITE;
	protected float strokeProgress = 1;
	/**
	 * Holds the brush size set by setProgress; notifyChanged posts it as the stroke radius.
	 */
	protected float strength = 1;

	private final List<Stroke> strokes = new ArrayList<>();
	private final ValueRange<Float> range;
}
