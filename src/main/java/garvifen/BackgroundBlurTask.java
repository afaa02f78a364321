package garvifen;

import com.google.common.collect.Sets;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.dravelin.garvifen.features.common.HelpFragment;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.Callable;

/**
 * Renders the view and background into a texture and returns a downsampled bitmap of it.
 */
public class BackgroundBlurTask implements Callable {

    /**
     * Makes GLES20 calls, so call() needs a current GL context on its thread. The given bitmap is
     * recycled by the task.
     */
    final HelpFragment fragment;
    final int width;
    final int offset;
    final int height;
    final LTView ltView;
    final Bitmap bitmap;

    public BackgroundBlurTask(final HelpFragment fragment, final int width, final int offset, final int height, final LTView ltView, final Bitmap bitmap) {
        this.fragment = fragment;
        this.width = width;
        this.offset = offset;
        this.height = height;
        this.ltView = ltView;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() {
        return renderBlurredBitmap();
    }

    public Bitmap renderBlurredBitmap() {
        // The texture covers the offset plus half of the given height.
        final int textureWidth = this.width;
        // Example: offset 100 and height 800 give a texture height of 100 + 400 = 500.
        final int textureHeight = this.offset + (int) Math.round(this.height * 0.5);
        final Texture ltTexture = new Texture(textureWidth, textureHeight, PixelType.BYTE, PixelFormat.RGBA, true);

        // Draw the background straight to the texture, scaling it down
        final Rect targetRect = new Rect(0, this.offset, textureWidth, this.offset + (int) Math.round(this.height * 0.5));
        this.ltView.drawTexture(ltTexture, targetRect);

        // Submits the queued draw commands before the bitmap is loaded into the same texture.
        GLES20.glFlush();

        // Load the full background image into the texture
        ltTexture.loadBitmapRegion(this.bitmap, new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()));
        // Callers must not use the bitmap after handing it to this task.
        this.bitmap.recycle(); // the bitmap is no longer needed

        // Downsample the texture to half of its larger dimension.
        final TextureDownsampler downsampler = new TextureDownsampler();
        final SortedSet<Integer> iterations = Sets.newTreeSet();
        iterations.add(3);
        // The target size is half the larger side, rounded up. Example: 1080x500 gives 540.
        final List<Texture> downsampledTextures = downsampler.downsample(ltTexture, (int) Math.ceil(Math.max(textureWidth, textureHeight) * 0.5), iterations);

        // Generate a bitmap from the first downsampled texture
        final Bitmap blurredBitmap = downsampledTextures.get(0).toBitmap();

        // The result bitmap is read before the textures are released.
        ltTexture.release();
        downsampledTextures.get(0).release();
        return blurredBitmap;
    }
}
