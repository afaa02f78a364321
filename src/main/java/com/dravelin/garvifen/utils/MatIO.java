package com.dravelin.garvifen.utils;

import java.io.File;
import java.io.IOException;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import com.google.common.io.Files;

/**
 * Stores the bytes of an encoded snapshot (a one-column 8-bit Mat, as Imgcodecs.imencode makes
 * it) as a plain file, so a JPEG snapshot is a .jpg file on disk, and reads it back.
 */
public final class MatIO {
    private MatIO() {
    }

    public static void write(Mat mat, File file) throws IOException {
        // Element count times bytes per element; a 12345x1 8-bit single-channel Mat gives 12345
        // bytes.
        byte[] data = new byte[(int) (mat.total() * mat.elemSize())];
        // Copies the whole buffer, starting at row 0, column 0.
        mat.get(0, 0, data);
        Files.write(data, file);
    }

    public static MatOfByte read(File file) throws IOException {
        return new MatOfByte(Files.toByteArray(file));
    }
}
