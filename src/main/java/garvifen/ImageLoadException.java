/*
 * Signals that an image could not be inspected, decoded or staged for EXIF reading, optionally
 * wrapping a cause.
 */
package garvifen;

public class ImageLoadException extends GarvifenException {
    public ImageLoadException() {
    }

    public ImageLoadException(String message) {
        super(message);
    }

    public ImageLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
