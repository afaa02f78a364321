/*
 * Gives each installation a stable random UUID. The UUID is written to a file named INSTALLATION
 * in the app's files directory on first need, read back, and cached in a static field for the rest
 * of the process.
 */
package garvifen;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static String installationId;

    public static String getInstallationId(Context context) {
        // Only the first successful call in a process touches the file; later calls return the
        // cached value.
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                // The file is written only when it is absent, so the same id survives app
                // restarts.
                if (!installation.exists())
                    writeIdFile(installation);
                installationId = readIdFile(installation);
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, and the cache stays null, so the next
                // call tries again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readIdFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file; a UUID string is 36 characters.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset, the same one getBytes uses in writeIdFile.
        return new String(bytes);
    }

    private static void writeIdFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
