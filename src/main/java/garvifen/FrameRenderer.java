/*
 * Composites the edited image with a decorative frame on the GL thread; for the Compare preset it
 * also uses the original image, a collage mask and a logo. The constructor needs a current GL
 * context: it takes one shader program per preset, sets uniforms derived from the aspect ratio and
 * loads the logo. setFrame only records the preset, index and compare flag. Each draw then reloads
 * the frame textures from files, rebuilds the filter runner around them and draws the region.
 * release frees what this class created, while the image and original textures stay with the
 * caller.
 */
package garvifen;

import java.util.Arrays;
import com.google.common.base.Preconditions;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.Texture;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class FrameRenderer {
    private final Resources resources;
    /**
     * Neither this nor originalTexture is in the release list; the caller owns both.
     */
    private final Texture imageTexture;
    private final Texture originalTexture;
    /**
     * Filled once in initShaders; Classic is given the same vertex and fragment file pair as
     * Artistic.
     */
    private final EnumMap<Preset, ShaderProgram> shaders = new EnumMap<>(Preset.class);
    private Texture frameTexture;
    private Preset frameType;
    private int frameIndex;
    private Texture maskTexture;
    private FilterRunner frameDrawer;
    private FilterRunner logoDrawer;
    private Texture logoTexture;
    private RectF logoRect;
    private boolean showCompare;

    public FrameRenderer(Texture imageTexture, Texture originalTexture, Resources resources) {
        Preconditions.checkNotNull(resources);
        // Shader setup and logo texture creation below both touch GL, so the context must already
        // be current on this thread.
        GlContext.getInstance().assertCurrent();

        this.resources = resources;
        this.imageTexture = imageTexture;
        this.originalTexture = originalTexture;
        initShaders();
        loadLogo();
    }

    public void release() {
        GlContext.getInstance().assertCurrent();

        // Holds only objects this class creates; entries still null, such as the mask for
        // non-Compare presets or anything before the first draw, are skipped.
        Releasable[] arr = {frameTexture, maskTexture, logoTexture, frameDrawer, logoDrawer};
        for (Releasable item : Arrays.asList(arr)) {
            if (item != null) {
                item.release();
            }
        }
    }

    /**
     * Nothing is loaded here and frameIndex is not checked; both happen on the next draw, which
     * fails if setFrame was never called.
     */
    public void setFrame(Preset frameType, int frameIndex, boolean showCompare) {
        Preconditions.checkNotNull(frameType);
        GlContext.getInstance().assertCurrent();

        this.frameType = frameType;
        this.frameIndex = frameIndex;
        this.showCompare = showCompare;
    }

    public void draw(RectF region) {
        // The frame and mask bitmaps are re-read and re-uploaded on every draw, not only when the
        // choice changes.
        loadFrameTextures();

        updateDrawer();
        if (frameDrawer != null) {
            frameDrawer.draw(region);
        }

        // The logo is drawn after the frame so it sits on top, and only for Compare with the
        // compare flag on.
        if (frameType == Preset.Compare && showCompare) {
            drawLogo();
        }
    }

    private void initShaders() {
        ShaderRegistry shaderRegistry = ShaderRegistry.getInstance();
        shaders.put(Preset.Classic, shaderRegistry.getProgram("LTTextureShader.vsh", "ArtisticFrameShader.fsh"));
        shaders.put(Preset.Artistic, shaderRegistry.getProgram("LTTextureShader.vsh", "ArtisticFrameShader.fsh"));
        shaders.put(Preset.Compare, shaderRegistry.getProgram("LTTextureShader.vsh", "CollageFrameShader.fsh"));

        float aspectRatio = (float) imageTexture.getWidth() / imageTexture.getHeight();
        // ratio is the long side divided by the short side, so landscape and portrait images of
        // the same shape get the same value, and it is never below 1.
        float ratio = aspectRatio > 1 ? aspectRatio : 1 / aspectRatio;
        // Example: a 1200x800 image gives ratio 1.5, so 3 * (1.5 - 0.667) = 2.5, which Math.round
        // turns into 3; a square image gives 3 * 0.333 = 1.
        double repetitionFactor = 3.0 * (ratio - 2.0 / 3);
        float frameRepetitionFactor = Math.round(repetitionFactor);

        ShaderProgram shader = shaders.get(Preset.Artistic);
        shader.setFloat("aspectRatio", aspectRatio);
        shader.setFloat("repetitionFactor", frameRepetitionFactor);

        shader = shaders.get(Preset.Compare);
        shader.setFloat("aspectRatio", aspectRatio);
        shader.setFloat("frameInset", 0.032226562f);
    }

    private void loadLogo() {
        Bitmap bitmap = FileUtils.loadBitmap("frames/compare/frames-collage-logo.png");
        logoTexture = new Texture(bitmap);
        logoDrawer = new FilterRunner(logoTexture);

        float aspectRatio = (float) imageTexture.getWidth() / imageTexture.getHeight();
        float logoAspectRatio = (float) logoTexture.getWidth() / logoTexture.getHeight();
        // Example: a 200x100 logo on a 1200x800 image gives width 0.2, height 0.15 and offset
        // 0.06, so the rect is (0.76, 0.06, 0.96, 0.21), with the right edge pinned at 0.96.
        float logoWidth = logoAspectRatio * 0.1f;
        float logoHeight = 0.1f * aspectRatio;
        float offset = 0.04f * aspectRatio;
        logoRect = new RectF(0.96f - logoWidth, offset, 0.96f, offset + logoHeight);

        logoDrawer.setFlipped(true);
    }

    private void loadFrameTextures() {
        Preconditions.checkNotNull(frameType);

        // The previous draw's textures are released first so GPU textures do not pile up across
        // repeated draws.
        if (frameTexture != null) {
            frameTexture.release();
            frameTexture = null;
        }

        if (maskTexture != null) {
            maskTexture.release();
            maskTexture = null;
        }

        String[] frameFiles = resources.getStringArray(frameType.filesRes);
        // frameIndex must be valid for the filesRes array, and for typesRes as well on
        // non-Compare presets.
        String frameFile = frameFiles[frameIndex];
        Bitmap bitmap = FileUtils.loadBitmap(frameFile);
        frameTexture = new Texture(bitmap);

        if (frameType != Preset.Compare) {
            int[] frameTypeIds = resources.getIntArray(frameType.typesRes);
            int frameTypeId = frameTypeIds[frameIndex];
            // Non-Compare presets select a frame style through an int uniform read from the
            // preset's typesRes at the same index as the file.
            shaders.get(frameType).setInt("frameType", frameTypeId);
        } else {
            // The mask path comes from the frame path, e.g. "a/b.png" becomes "a/b-mask.png";
            // every ".png" in the string is replaced.
            String maskFile = frameFile.replace(".png", "-mask.png");
            Bitmap maskBitmap = FileUtils.loadBitmap(maskFile);
            maskTexture = new Texture(maskBitmap);
        }
    }

    private void updateDrawer() {
        Preconditions.checkNotNull(frameType);

        // A new runner is built each draw because its texture map points at the textures just
        // reloaded.
        if (frameDrawer != null) {
            frameDrawer.release();
            frameDrawer = null;
        }

        // Keys are the sampler names the shaders expect; "texture" is the edited image and is also
        // passed as the runner's second argument.
        Map<String, Texture> textures = new HashMap<>();
        textures.put("texture", imageTexture);

        // Plain frames need only the frame texture; Compare needs the original, the collage and
        // its mask.
        if (frameType != Preset.Compare) {
            textures.put("frameTexture", frameTexture);
        } else {
            textures.put("originalTexture", originalTexture);
            textures.put("collageTexture", frameTexture);
            textures.put("collageMask", maskTexture);
        }

        frameDrawer = new FilterRunner(textures, "texture", shaders.get(frameType));
    }

    private void drawLogo() {
        GLES20.glEnable(GLES20.GL_BLEND);

        // Remember the current blend factors so they can be restored after drawing the logo
        int[] tmp = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_ALPHA, tmp, 0);
        int srcFactor = tmp[0];
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_ALPHA, tmp, 0);
        int dstFactor = tmp[0];

        // Source color is taken as is and scaled by nothing, while the destination is scaled by
        // one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        logoDrawer.drawInRect(logoRect);

        GLES20.glBlendFunc(srcFactor, dstFactor);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
