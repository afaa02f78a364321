package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Creates an EditSession from the loaded texture
 */
class TextureToSessionFunction implements AsyncFunction<Texture, EditSession> {
    /**
     * Keeps the source bitmap so that its EXIF data carries over into the new session.
     */
    final SessionManager manager;
    final ExifBitmap request;

    TextureToSessionFunction(SessionManager manager, ExifBitmap request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public ListenableFuture<EditSession> apply(Texture input) {
        // Session creation runs on glExecutor, not on the executor that loaded the texture.
        return manager.glExecutor.submit(new SessionCreateTask(this, input));
    }
}
