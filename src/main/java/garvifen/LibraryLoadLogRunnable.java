/*
 * When run, loads the controller's library and logs at debug level whether the load succeeded.
 */
package garvifen;

class LibraryLoadLogRunnable implements Runnable {
    final MainController controller;

    LibraryLoadLogRunnable(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        boolean loadSuccess = controller.loadLibrary();
        new LogBuilder().append("Loaded library. Success=" + loadSuccess).log(LogLevel.DEBUG);
    }
}
