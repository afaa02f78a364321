package garvifen;

/**
 * Frees the Filters renderer's GL resources on the GL thread; does nothing when no renderer was
 * built.
 */
class ReleasePainterTask implements Runnable {

    final FiltersFeature filters;

    ReleasePainterTask(final FiltersFeature filters) {
        this.filters = filters;
    }

    @Override
    public void run() {
        if (filters.painter != null) {
            filters.painter.release();
            // Cleared so that a second run finds no renderer and does nothing.
            filters.painter = null;
        }
    }
}
