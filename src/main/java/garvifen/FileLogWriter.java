package garvifen;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

/**
 * Text and stream access to the log, archive and snapshot files. Reads and writes of whole files
 * report failures as unchecked exceptions.
 */
public final class FileLogWriter {
    private FileLogWriter() {
    }

    public static void write(CharSequence text, File file, Charset charset) {
        try {
            // Replaces the file's contents rather than appending.
            Files.asCharSink(file, charset).write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readFile(File file, Charset charset) {
        try {
            // Reads the whole file into memory.
            return Files.asCharSource(file, charset).read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates the missing parent folders of the file. */
    public static void prepareFile(File file) throws IOException {
        // Creates only the folders; the file itself is not created.
        Files.createParentDirs(file);
    }

    public static FileOutputStream open(File file) throws FileNotFoundException {
        // Truncates an existing file. It throws if the parent folder is missing, so call
        // prepareFile first. The caller closes the stream.
        return new FileOutputStream(file);
    }
}
