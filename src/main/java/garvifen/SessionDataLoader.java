package garvifen;

/**
 * Creates EditSession from the loaded bitmap
 */
class SessionDataLoader implements AsyncFunction<ExifBitmap, EditSession> {
    /**
     * Links the bitmap-decoding stage to the texture and session stages of open().
     */
    final SessionManager manager;

    SessionDataLoader(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public BackgroundTask<EditSession> apply(ExifBitmap input) {
        return manager.loadSessionFromData(input);
    }
}
