/*
 * Renders photo filters with two GPU shader passes. A lens pass writes workingTexture into
 * workingTextureWithLens. A gradient-mapping pass then combines that output with the paper and
 * lighting gradients, a modulation texture and the brush's gradients texture, driven by opacity
 * and blend-mode uniforms. setValue loads the resources for each effect type and caches the index,
 * so repeating a value skips the reload. setOpacity only stores intensities, and render or
 * renderWithTransform pushes them as uniforms and draws.
 */
package garvifen;

import com.google.common.collect.Maps;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dravelin.garvifen.gpu.Texture;

import java.util.HashMap;
import java.util.Map;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

class FilterRenderer {
    private final StrokeSource brushController;
    private final ShaderProgram gradientShader;
    private final Texture gradient0Texture;
    private final Texture gradient1Texture;
    private float gradient0Opacity;
    private float gradient1Opacity;
    private int gradientBlendingMode;
    /**
     * Copy of the chain's initial transform; render restores it after renderWithTransform has set
     * a different one.
     */
    private final float[] defaultTransform;
    private final EditSession textureCache;
    private final ShaderProgram lensShader;
    private float maxGradient0Opacity;
    private final Texture modulationTexture;
    private int paperIndex;
    private final Resources resources;
    /**
     * Bounds of the working texture, used as the source rectangle in renderWithTransform.
     */
    private final RectF workingRect;
    private final FilterRunner shaderChain;
    private final Texture workingTexture;
    private final Texture workingTextureWithLens;
    private float textureOpacity;
    private int lightingIndex;
    private int lensIndex;
    /**
     * Once set, this holds only WIPE or APPLY, because FILL and CLEAR are stored as those after
     * their one-off work.
     */
    private WipeAction wipeAction;
    private int textureIndex;
    private int textureBlendingMode;

    public FilterRenderer(StrokeSource brushController, Resources resources, EditSession textureCache) {
        // Starting at -1 and null means the setValue calls at the end of the constructor always
        // take their loading branch, even for index 0.
        this.paperIndex = -1;
        this.lightingIndex = -1;
        this.textureIndex = -1;
        this.lensIndex = -1;
        this.wipeAction = null;
        GlContext.getInstance().checkCurrent();
        this.gradientShader = ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "GradientMappingShader.fsh");
        this.lensShader = ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "LensAndFrameShader.fsh");
        TextureFactory textureFactory = new TextureFactory(PixelType.BYTE, PixelFormat.RGBA);
        this.gradient0Texture = textureFactory.toTexture();
        this.gradient1Texture = textureFactory.toTexture();
        this.modulationTexture = textureFactory.toTexture();
        // Both working textures are fetched from textureCache under fixed keys, and release does
        // not free them.
        this.workingTexture = textureCache.getOrCreate("workingTexture", new TextureSupplier(textureCache.getWorkingTexture()));
        this.workingTextureWithLens = textureCache.getOrCreate("workingTextureWithLens", new TextureFactory(this.workingTexture));
        // The gradient chain reads the lens output as its image, so a lens pass must run before
        // the first render.
        Map<String, Texture> inputs = new HashMap<>();
        inputs.put("image", this.workingTextureWithLens);
        inputs.put("gradient0", this.gradient0Texture);
        inputs.put("gradient1", this.gradient1Texture);
        inputs.put("modulationTexture", this.modulationTexture);
        inputs.put("gradientsLocalTexture", brushController.getGradientsTexture());
        this.shaderChain = new FilterRunner(inputs, "image", this.gradientShader);
        // The array is cloned so the stored default is a separate array from the one the chain
        // returned.
        this.defaultTransform = this.shaderChain.getDefaultTransform().clone();
        this.brushController = brushController;
        this.resources = resources;
        this.textureCache = textureCache;
        this.workingRect = this.workingTexture.getBounds();
        brushController.setEnabled(true);
        // The brush draws onto the lens output texture.
        brushController.setTexture(this.workingTextureWithLens);
        // Loads index 0 of each effect and the WIPE action; setLens(0) here also runs the first
        // lens pass.
        setValue(EffectType.PAPER, 0);
        setValue(EffectType.LIGHTING, 0);
        setValue(EffectType.TEXTURE, 0);
        setValue(EffectType.LENS, 0);
        setValue(EffectType.WIPE, WipeAction.WIPE.ordinal());
    }

    /**
     * Returns true only when the type changes and at least one side is 4 or higher. For example, 2
     * to 3 gives false, 3 to 4 gives true and 5 to 5 gives false.
     */
    public boolean needsLensUpdate(int oldFilterType, int newFilterType) {
        if (oldFilterType == newFilterType) {
            return false;
        }
        if (oldFilterType < 4 && newFilterType < 4) {
            return false;
        }
        return true;
    }

    /**
     * For WIPE, value is an ordinal into WipeAction.values(); for the other types it indexes that
     * type's resource arrays. An out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    public void setValue(EffectType mode, int value) {
        GlContext.getInstance().checkCurrent();
        switch (mode) {
            case PAPER:
                setPaper(value);
                break;
            case LIGHTING:
                setLighting(value);
                break;
            case TEXTURE:
                setTexture(value);
                break;
            case LENS:
                setLens(value);
                break;
            case WIPE:
                setWipeAction(WipeAction.values()[value]);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads only for a new index. It puts the preview bitmap into gradient0Texture, then reads
     * the maximum opacity and the blend mode at the same position in the parallel style and mask
     * arrays.
     */
    private void setPaper(int index) {
        if (index != this.paperIndex) {
            Bitmap bmp = FileUtils.loadBitmap(this.resources.getStringArray(EffectType.PAPER.previewArrayRes)[index]);
            this.gradient0Texture.loadBitmap(bmp);
            // The bitmap is recycled once its pixels have been uploaded to the texture.
            bmp.recycle();
            TypedArray styles = this.resources.obtainTypedArray(EffectType.PAPER.styleArrayRes);
            // Falls back to 1.0 when the style entry has no dimension.
            this.maxGradient0Opacity = styles.getDimension(index, 1.0f);
            styles.recycle();
            this.gradientBlendingMode = this.resources.getIntArray(EffectType.PAPER.maskArrayRes)[index];
        }
        this.paperIndex = index;
    }

    /**
     * Uses the same index caching as setPaper, but only swaps the image in gradient1Texture.
     */
    private void setLighting(int index) {
        if (index != this.lightingIndex) {
            Bitmap bmp = FileUtils.loadBitmap(this.resources.getStringArray(EffectType.LIGHTING.previewArrayRes)[index]);
            this.gradient1Texture.loadBitmap(bmp);
            bmp.recycle();
        }
        this.lightingIndex = index;
    }

    /**
     * Loads the modulation image and its blend mode from the same position in the TEXTURE arrays.
     */
    private void setTexture(int index) {
        if (index != this.textureIndex) {
            Bitmap bmp = FileUtils.loadBitmap(this.resources.getStringArray(EffectType.TEXTURE.previewArrayRes)[index]);
            this.modulationTexture.loadBitmap(bmp);
            bmp.recycle();
            this.textureBlendingMode = this.resources.getIntArray(EffectType.TEXTURE.maskArrayRes)[index];
        }
        this.textureIndex = index;
    }

    /**
     * Re-runs the lens pass only for a new index; refresh runs it again for the same index.
     */
    private void setLens(int index) {
        if (index != this.lensIndex) {
            applyLens(index, this.workingTexture, this.workingTextureWithLens);
        }
        this.lensIndex = index;
    }

    private void setWipeAction(WipeAction action) {
        if (action != this.wipeAction) {
            switch (action) {
                case WIPE:
                    this.brushController.setStrokeMode(StrokeMode.PAINT);
                    break;
                case APPLY:
                    this.brushController.setStrokeMode(StrokeMode.ERASE);
                    break;
                // FILL resets the brush and is stored as WIPE. Because the stored value is then
                // WIPE, choosing FILL again later runs the reset again.
                case FILL:
                    this.brushController.reset();
                    action = WipeAction.WIPE;
                    this.brushController.setStrokeMode(StrokeMode.PAINT);
                    break;
                // CLEAR fills the gradients texture through clearWipe(1.0f), then is stored as
                // APPLY with the brush set to erase.
                case CLEAR:
                    clearWipe(1.0f);
                    action = WipeAction.APPLY;
                    this.brushController.setStrokeMode(StrokeMode.ERASE);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
        this.wipeAction = action;
    }

    public void setOpacity(EffectType mode, float value) {
        // Guava throws IllegalArgumentException for types without intensity; any other type that
        // passes but has no case here is ignored.
        Preconditions.checkArgument(mode.hasIntensity);
        switch (mode) {
            case PAPER:
                this.gradient0Opacity = value;
                break;
            case LIGHTING:
                this.gradient1Opacity = value;
                break;
            case TEXTURE:
                this.textureOpacity = value;
                break;
            default:
                break;
        }
    }

    /**
     * Frees the three textures built in the constructor and the gradient chain.
     */
    public void release() {
        GlContext.getInstance().checkCurrent();
        for (Releasable disposable : Lists.newArrayList(new Releasable[]{this.gradient0Texture, this.gradient1Texture, this.modulationTexture, this.shaderChain})) {
            disposable.release();
        }
    }

    /**
     * Called before each draw, so values given to setOpacity take effect only on the next render.
     */
    private void applyParameters() {
        this.gradientShader.setUniform("gradient0Opacity", this.gradient0Opacity);
        this.gradientShader.setUniform("maxGradient0Opacity", this.maxGradient0Opacity);
        this.gradientShader.setUniform("gradient1Opacity", this.gradient1Opacity);
        this.gradientShader.setUniform("textureOpacity", this.textureOpacity);
        this.gradientShader.setUniform("gradientBlendingMode", this.gradientBlendingMode);
        this.gradientShader.setUniform("textureBlendingMode", this.textureBlendingMode);
    }

    public void render(RectF region) {
        applyParameters();
        // Resets the transform, because renderWithTransform may have left another one on the
        // chain.
        this.shaderChain.setTransform(this.defaultTransform);
        this.shaderChain.render(region);
    }

    public void renderWithTransform(float[] transform, RectF region) {
        applyParameters();
        this.shaderChain.setTransform(transform);
        // Draws the whole working rectangle, under the given transform, into region.
        this.shaderChain.render(this.workingRect, region);
    }

    /**
     * Runs the lens shader once from inputTexture into outputTexture, through a runner and
     * framebuffer that are released before it returns.
     */
    private void applyLens(int lensIndex, Texture inputTexture, Texture outputTexture) {
        this.lensShader.setUniform("lensType", lensIndex);
        Map<String, Texture> input2 = Maps.newHashMap();
        input2.put("image", inputTexture);
        FilterRunner filterRunner = new FilterRunner(input2, "image", this.lensShader);
        Framebuffer lensFramebuffer = new Framebuffer(outputTexture);
        // Bind, run and unbind must stay in this order so the lens draw lands in outputTexture.
        lensFramebuffer.bind();
        filterRunner.run();
        lensFramebuffer.unbind();
        lensFramebuffer.release();
        filterRunner.release();
    }

    /**
     * Copies the latest content into workingTexture, then re-applies the current lens, which
     * setLens would skip because the index is unchanged.
     */
    public void refresh() {
        GlContext.getInstance().checkCurrent();
        this.textureCache.getContentTexture().copyTo(this.workingTexture);
        applyLens(this.lensIndex, this.workingTexture, this.workingTextureWithLens);
    }

    /**
     * Clears the brush gradients texture to (value, 0, 0, 1) through a temporary framebuffer.
     */
    private void clearWipe(float value) {
        GlContext.getInstance().checkCurrent();
        Framebuffer framebuffer = new Framebuffer(this.brushController.getGradientsTexture());
        framebuffer.clear(value, 0.0f, 0.0f, 1.0f);
        framebuffer.release();
    }
}
