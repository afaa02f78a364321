/*
 * Chains a work runnable with a completion runnable, where the completion is queued on the
 * context's handler instead of being called inline.
 */
package garvifen;

/**
 * Runs work, then posts onFinished to the GL context's handler.
 */
class PostingRunnable implements Runnable {

    final GlContext glContext;

    private final Runnable work;
    private final Runnable onFinished;

    public PostingRunnable(GlContext glContext, Runnable work, Runnable onFinished) {
        this.glContext = glContext;
        this.work = work;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        try {
            work.run();
        } finally {
            // Posting from finally queues onFinished even when work throws; the exception still
            // propagates to the caller of run after the post.
            glContext.handler.post(onFinished);
        }
    }
}
