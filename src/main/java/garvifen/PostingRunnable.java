package garvifen;

/**
 * Runs work, then posts onFinished to the processor's handler.
 */
class PostingRunnable implements Runnable {

    final GlContext processor;

    private final Runnable work;
    private final Runnable onFinished;

    public PostingRunnable(GlContext processor, Runnable work, Runnable onFinished) {
        this.processor = processor;
        this.work = work;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        try {
            work.run();
        } finally {
            processor.handler.post(onFinished);
        }
    }
}
