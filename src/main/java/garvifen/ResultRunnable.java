/*
 * Defers a handleResult call on a GlContext, carrying a result object and its width and height
 * until run.
 */
package garvifen;

class ResultRunnable implements Runnable {
    final GlContext processor;
    final Object payload;
    final int width, height;

    ResultRunnable(GlContext glCanvas, Object result, int w, int h) {
        processor = glCanvas;
        payload = result;
        width = w;
        height = h;
    }

    @Override
    public void run() {
        processor.handleResult(payload, width, height);
    }
}
