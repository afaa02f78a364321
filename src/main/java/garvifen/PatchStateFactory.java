/*
 * Supplies a fresh PointTransform for the session, built from zeros, a 1.0 and false.
 */
package garvifen;

final class PatchStateFactory implements ValueProvider<PointTransform> {
    @Override
    public PointTransform get() {
        return newState();
    }

    public PointTransform newState() {
        return new PointTransform(0, 0, 0, 0, 1.0f, false);
    }
}
