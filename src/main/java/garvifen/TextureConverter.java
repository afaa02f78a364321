package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.opencv.core.Mat;

/**
 * Reads textures back into Mats on the GL thread.
 */
public class TextureConverter {
    private final GlContext context;

    TextureConverter(GlContext context) {
        this.context = context;
    }

    /**
     * On the GL thread the texture is read at once, so later draws into it do not change the
     * result; from another thread the read is queued on the GL thread.
     */
    public ListenableFuture<Mat> toMat(Texture texture) {
        // On the GL thread the read happens now instead of being queued.
        if (context.isCurrentThread()) {
            try {
                return Futures.immediateFuture(texture.toMat());
            } catch (RuntimeException e) {
                // A failed read comes back as a failed future, so callers see failures only
                // through the future.
                return Futures.immediateFailedFuture(e);
            }
        }
        return context.submitTask(texture::toMat);
    }
}
