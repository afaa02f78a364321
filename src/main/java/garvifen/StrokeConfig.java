package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.painter.Brush;

/**
 * Settings a stroke is built from. Sizes are in screen pixels unless noted; colours are per
 * channel of the painted mask.
 */
public class StrokeConfig {
    /**
     * Zero until setSize is called.
     */
    private int width;
    private int height;
    private float minSize;
    /**
     * Defaults to no upper bound.
     */
    private float maxSize = Float.MAX_VALUE;
    private Brush brush;
    private Brush previewBrush;
    private float maxRadius = Float.MAX_VALUE;
    private Texture texture;
    private Texture alphaTexture;
    private Texture smoothedTexture;
    /**
     * Both colours default to WHITE, a shared immutable instance.
     */
    private RgbaColor startColor = RgbaColor.WHITE;
    private RgbaColor endColor = RgbaColor.WHITE;
    /**
     * Null until setWeights is called. No default is given.
     */
    private RgbaColor lowWeights;
    private RgbaColor highWeights;
    /**
     * Defaults to the blend that never passes the end colour.
     */
    private boolean legacyBlend = true;
    /**
     * The defaults cover the full range from 0 to 1.
     */
    private float rangeMin = 0;
    private float rangeMax = 1;
    private float hardness = 1;
    /**
     * A fraction of the diameter, e.g. with 0.15 a 40 px dab places the next dab 6 px further
     * along.
     */
    private float spacing = 0.15f;
    private float feather = 0;
    /**
     * Defaults to the midpoint of the 0 to 1 range.
     */
    private float threshold = 0.5f;
    private boolean autoFlip;
    private StrokeMode mode = StrokeMode.PAINT;
    private boolean twoPane;
    private boolean enabled = true;

    /**
     * Size of the coordinate space of the stroke points, in pixels of the edited image.
     */
    public void setSize(int width, int height) {
        // Stored unchecked. Zero or negative sizes are not rejected.
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Bounds of the dab diameter on screen.
     */
    public void setMinSize(float minSize) {
        this.minSize = minSize;
    }

    public float getMinSize() {
        return minSize;
    }

    public void setMaxSize(float maxSize) {
        this.maxSize = maxSize;
    }

    public float getMaxSize() {
        return maxSize;
    }

    /**
     * Only the brush setters return this for chaining. The other setters return void.
     */
    public StrokeConfig setBrush(Brush brush) {
        this.brush = brush;
        return this;
    }

    public Brush getBrush() {
        return brush;
    }

    /**
     * The brush drawn by the brush preview.
     */
    public StrokeConfig setPreviewBrush(Brush previewBrush) {
        this.previewBrush = previewBrush;
        return this;
    }

    public Brush getPreviewBrush() {
        return previewBrush;
    }

    /**
     * Largest dab radius, in image pixels.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    /**
     * The image painted over; its size is the stroke's coordinate space.
     */
    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * The mask the stroke paints into.
     */
    public void setAlphaTexture(Texture alphaTexture) {
        this.alphaTexture = alphaTexture;
    }

    public Texture getAlphaTexture() {
        return alphaTexture;
    }

    /**
     * A smoothed copy of the image. When set, the flow of each dab follows its brightness: the
     * low weights below the threshold and the high weights above it.
     */
    public void setSmoothedTexture(Texture smoothedTexture) {
        this.smoothedTexture = smoothedTexture;
    }

    public Texture getSmoothedTexture() {
        return smoothedTexture;
    }

    /**
     * @param start what each dab adds, per channel
     * @param end the value the mask builds up to
     */
    public void setColors(RgbaColor start, RgbaColor end) {
        this.startColor = start;
        this.endColor = end;
    }

    public RgbaColor getStartColor() {
        return startColor;
    }

    public RgbaColor getEndColor() {
        return endColor;
    }

    public void setWeights(RgbaColor low, RgbaColor high) {
        // Either colour may be null. Both are stored as given.
        this.lowWeights = low;
        this.highWeights = high;
    }

    public RgbaColor getLowWeights() {
        return lowWeights;
    }

    public RgbaColor getHighWeights() {
        return highWeights;
    }

    /**
     * True: dabs blend towards the end colour and never pass it. False: dabs add up, for GL
     * implementations marked limited.
     */
    public void setLegacyBlend(boolean legacyBlend) {
        this.legacyBlend = legacyBlend;
    }

    public boolean isLegacyBlend() {
        return legacyBlend;
    }

    /**
     * Bounds of the stroke's progress, the factor its flow is scaled by.
     */
    public void setRange(float min, float max) {
        // Neither bound is clamped, and min is not required to be at most max.
        this.rangeMin = min;
        this.rangeMax = max;
    }

    public float getRangeMin() {
        return rangeMin;
    }

    public float getRangeMax() {
        return rangeMax;
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
    }

    public float getHardness() {
        return hardness;
    }

    /**
     * Distance between dabs, as a fraction of the dab diameter.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public float getSpacing() {
        return spacing;
    }

    /**
     * Share of the solid centre given over to the soft edge.
     */
    public void setFeather(float feather) {
        // 0 by default, meaning no soft edge.
        this.feather = feather;
    }

    public float getFeather() {
        return feather;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public float getThreshold() {
        return threshold;
    }

    /**
     * Mirrors the stroke vertically, for masks stored bottom row first.
     */
    public void setAutoFlip(boolean autoFlip) {
        this.autoFlip = autoFlip;
    }

    public boolean isAutoFlip() {
        return autoFlip;
    }

    public void setMode(StrokeMode mode) {
        this.mode = mode;
    }

    public StrokeMode getMode() {
        return mode;
    }

    /**
     * In two-pane layouts the dab size comes from the brush controls rather than the size bounds.
     */
    public void setTwoPane(boolean twoPane) {
        this.twoPane = twoPane;
    }

    public boolean isTwoPane() {
        return twoPane;
    }

    /**
     * A disabled stroke paints nothing.
     */
    public void setEnabled(boolean enabled) {
        // Enabled by default.
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
