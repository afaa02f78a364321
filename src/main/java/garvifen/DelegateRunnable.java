/*
 * Defers a call to execute on the given GlContext until run.
 */
package garvifen;

class DelegateRunnable implements Runnable {
    final GlContext processor;

    DelegateRunnable(GlContext gpuImage) {
        processor = gpuImage;
    }

    @Override
    public void run() {
        processor.execute();
    }
}
