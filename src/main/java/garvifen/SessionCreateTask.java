package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.concurrent.Callable;

/**
 * Builds the session from the loaded texture. getSnapshotsDirectory creates the snapshots
 * directory if needed. The archive does its work on ioExecutor.
 */
class SessionCreateTask implements Callable<EditSession> {
    final TextureToSessionFunction parent;
    final Texture texture;

    SessionCreateTask(TextureToSessionFunction parent, Texture texture) {
        this.parent = parent;
        this.texture = texture;
    }

    @Override
    public EditSession call() {
        return createSession();
    }

    public EditSession createSession() {
        return EditSession.create(
                texture,
                new SnapshotArchive(
                        parent.manager.ioExecutor,
                        SessionStorage.getSnapshotsDirectory(parent.manager.appContext)),
                parent.request.getExifData());
    }
}
