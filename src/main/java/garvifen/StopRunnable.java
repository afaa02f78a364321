/*
 * Calls execute on the given GlContext when run, passing no arguments.
 */
package garvifen;

class StopRunnable implements Runnable {
    final GlContext processor;

    StopRunnable(GlContext gpuImage) {
        processor = gpuImage;
    }

    @Override
    public void run() {
        processor.execute();
    }
}
