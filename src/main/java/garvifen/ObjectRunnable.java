/*
 * Defers handing an arbitrary payload to the GlContext's handlePayload until run; both are held in
 * final fields.
 */
package garvifen;

class ObjectRunnable implements Runnable {
    final GlContext processor;
    final Object payload;

    ObjectRunnable(GlContext gpuImage, Object payload) {
        processor = gpuImage;
        this.payload = payload;
    }

    @Override
    public void run() {
        processor.handlePayload(payload);
    }
}
