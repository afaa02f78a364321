package garvifen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.common.io.ByteStreams;

/**
 * An image that can be read any number of times; ImageIo opens it once for the bounds, once for
 * the pixels and once for the EXIF copy. ImageLoader.fromUri gives one for a content URI.
 */
public abstract class ImageSource {

    /**
     * Opens a new stream over the whole image. The caller closes it.
     */
    public abstract InputStream open() throws IOException;

    /**
     * Copies the whole image to the given stream, and closes both streams.
     */
    public void writeTo(OutputStream output) throws IOException {
        // Resources close in reverse order, out first and then input; once open() succeeds, output
        // is closed even when the copy throws.
        try (InputStream input = open(); OutputStream out = output) {
            ByteStreams.copy(input, out);
        }
    }
}
