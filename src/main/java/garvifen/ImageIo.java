/*
 * Loads images from an ImageSource into bitmaps and saves bitmaps as JPEG files with EXIF tags.
 * Loading first reads only the bounds to learn size and MIME type. It may then copy the source to
 * a temp file to read the EXIF orientation. Next it decodes with a sample size from an IntCombiner
 * and rescales by a factor from a ScaleStrategy, recording each size in a TransformedImage. Saving
 * compresses at a quality taken from shared preferences, then reopens the written file to add EXIF
 * tags. Every read opens the source afresh, so a source must be readable more than once.
 */
package garvifen;

import android.support.v4.content.ContextCompat;
import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.preference.PreferenceManager;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import com.google.common.collect.Lists;
import com.google.common.io.Closeables;

public class ImageIo {

    private static final IntCombiner defaultSampleSizeStrategy = new SameSizeSampleStrategy();

    public static Callable<ExifBitmap> createLoader(
            ImageSource imageSource,
            IntCombiner sampleSizeStrategy,
            ScaleStrategy scaleStrategy
    ) {
        return new ImageLoader(imageSource, sampleSizeStrategy, scaleStrategy);
    }

    public static Callable<File> createSaveTask(ExifBitmap exifBitmap, File output) {
        // The JPEG is written first because writeExif reopens that same file. An EXIF failure is
        // only logged and the file is still returned, while a JPEG failure propagates and ends the
        // task.
        return () -> {
            writeJpeg(exifBitmap.getBitmap(), output);
            try {
                writeExif(exifBitmap.getExifData(), output);
            } catch (IOException e) {
                Logger.logWarn("ImageIO", "Failed to write exifHeader of file: " + output);
            }
            return output;
        };
    }

    private static void writeJpeg(Bitmap bitmap, File output) throws IOException {
        try (OutputStream os = new FileOutputStream(output)) {
            // compress signals failure by returning false rather than throwing, so it is turned
            // into an exception here; try-with-resources closes the stream either way.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, getJpegQuality(), os)) {
                throw new RuntimeException("Error compressing image to: " + output);
            }
        }
    }

    private static int getJpegQuality() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GarvifenApplication.getGarvifenApplication());
        // The default "0" matches no case in parseJpegQuality, so with no stored preference the
        // quality falls to 100.
        String qualityString = preferences.getString(GarvifenApplication.getGarvifenApplication().getResources().getString(R.string.save_quality_key), "0");
        return parseJpegQuality(qualityString);
    }

    /**
     * Maps the preference label to a JPEG quality; "JPEG 100" and any label not listed both give
     * 100.
     */
    private static int parseJpegQuality(String s) {
        switch (s) {
            case "JPEG 95":
                return 95;
            case "JPEG 75":
                return 75;
            case "JPEG 100":
            default:
                return 100;
        }
    }

    private static void writeExif(Map<String, String> tags, File output) throws IOException {
        ExifInterface editor = new ExifInterface(output.getPath());
        ExifUtils.writeTags(editor, tags);
        // Tags are copied in before normalize runs, and none of it reaches disk until
        // saveAttributes.
        ExifUtils.normalize(editor);
        editor.saveAttributes();
    }

    /**
     * Size and MIME type are required, so a bounds failure becomes ImageLoadException. EXIF is
     * optional: a failure reading it is only logged, and orientation stays -1, the same value used
     * when readExif is false or the tag is absent.
     */
    public static ImageInfo inspectImage(ImageSource source, boolean readExif) throws ImageLoadException {
        final int width, height;
        String mimeType;
        try {
            ImageInfo imageInfo = readImageSize(source);
            width = imageInfo.getWidth();
            height = imageInfo.getHeight();
            mimeType = imageInfo.getMimeType();
        } catch (IOException e) {
            throw new ImageLoadException("Failed inspecting image size", e);
        }

        int orientation = -1;
        if (readExif) {
            try {
                ExifInterface exif = readExif(source);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            } catch (RuntimeException e) {
                Logger.logWarnWithStack("ImageIO", "Failed parsing exif", e);
            } catch (IOException e) {
                Logger.logWarnWithStack("ImageIO", "Failed reading exif", e);
            }
        }

        return new ImageInfo(width, height, mimeType, orientation);
    }

    private static Bitmap decodeBitmap(ImageSource source, ImageInfo imageInfo, IntCombiner sampleSizeStrategy) throws ImageLoadException, IOException {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(sampleSizeStrategy);

        Bitmap bitmap = null;
        InputStream in = null;

        try {
            Options options = new Options();
            in = source.open();

            // No density scaling or dithering, a full pixel decode and quality over speed, so the
            // decoded pixels differ from the stored image only by subsampling.
            options.inScaled = false;
            options.inDither = false;
            options.inJustDecodeBounds = false;
            options.inPreferQualityOverSpeed = true;

            if (imageInfo != null) {
                if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                    // The strategy is consulted only for positive known dimensions; otherwise
                    // inSampleSize keeps its default and the whole image is decoded.
                    options.inSampleSize = sampleSizeStrategy.combine(imageInfo.getWidth(), imageInfo.getHeight());
                } else {
                    Logger.logWarn("ImageIO", "Invalid image dimensions in image info, subsampling is disabled.");
                }
            } else {
                Logger.logDebug("ImageIO", "No image info, subsampling is disabled.");
            }

            // decodeStream returns null on undecodable data instead of throwing, hence the
            // explicit check.
            bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new ImageLoadException("Error loading image");
            }
        } finally {
            // Closing with swallowing enabled means an IOException from close never masks the
            // decode result or its exception.
            Closeables.close(in, true);
        }
        return bitmap;
    }

    private static void transform(TransformedImage image, ScaleStrategy scaleStrategy) {
        Preconditions.checkNotNull(image);
        Preconditions.checkNotNull(scaleStrategy);

        // The factor is based on the decoded size in outputInfo; for example, 0.5 on a
        // 2000-pixel-wide bitmap yields a bitmap about 1000 pixels wide.
        double factor = scaleStrategy.scaleFactor(image.sourceInfo, image.outputInfo);

        Matrix matrix = image.outputInfo.getMatrix();
        matrix.postScale((float) factor, (float) factor);

        // Filtering is only worth it when the scale changes the width by more than a pixel
        boolean filter = Math.abs(((factor - 1) * image.outputInfo.getWidth())) > 1;
        Bitmap transformed = Bitmap.createBitmap(image.bitmap, 0, 0, image.bitmap.getWidth(), image.bitmap.getHeight(), matrix, filter);

        // createBitmap can return the same instance when the matrix changes nothing. The old
        // bitmap is recycled only when a new one replaced it; recycling the same instance would
        // destroy the result.
        if (transformed != image.bitmap) {
            image.bitmap.recycle();
            image.bitmap = transformed;
        }

        // transformedInfo records the final size after scaling, which can differ from outputInfo.
        image.transformedInfo = image.outputInfo.withSize(transformed.getWidth(), transformed.getHeight()).copy();
    }

    /**
     * Decodes, then transforms. With a null imageInfo no sample size is applied, and sourceInfo is
     * derived from the decoded bitmap instead.
     */
    static TransformedImage loadImage(
            ImageSource source,
            ImageInfo imageInfo,
            IntCombiner sampleSizeStrategy,
            ScaleStrategy scaleStrategy
    ) throws ImageLoadException, IOException {

        Bitmap bmp = decodeBitmap(source, imageInfo, sampleSizeStrategy);
        if (imageInfo == null) {
            imageInfo = ImageInfo.of(bmp);
        }

        TransformedImage transformedImage = new TransformedImage();
        transformedImage.bitmap = bmp;
        transformedImage.sourceInfo = imageInfo;
        // outputInfo keeps the source info's other fields but takes the decoded size, which
        // shrinks under subsampling; for example, 4000x3000 at sample size 2 gives 2000x1500.
        transformedImage.outputInfo = imageInfo.withSize(bmp.getWidth(), bmp.getHeight());

        transform(transformedImage, scaleStrategy);

        return transformedImage;
    }

    private static ImageInfo readImageSize(ImageSource source) throws ImageLoadException, IOException {
        InputStream in = null;
        try {
            Options options = new Options();
            in = source.open();

            options.inScaled = false;
            // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
            // pixels, and decodeStream then returns null, so its result is ignored.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(in, null, options);

            // Non-positive bounds mean the stream did not decode as an image.
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new ImageInfo(options.outWidth, options.outHeight, options.outMimeType, -1);
            }

            throw new ImageLoadException("Failed reading image size");
        } finally {
            Closeables.close(in, true);
        }
    }

    /**
     * ExifInterface is built from a path, so the source is first copied to a temp file. The file
     * is deleted in finally whether parsing succeeds or not; the ExifInterface has already parsed
     * the tags at construction.
     */
    static ExifInterface readExif(ImageSource source) throws ImageLoadException, IOException {
        File tempFile = createImportFile(GarvifenApplication.getGarvifenApplication(), "import");
        if (null == tempFile) {
            throw new ImageLoadException("Can't create import file");
        }

        try {
            source.writeTo(FileLogWriter.open(tempFile));
            return new ExifInterface(tempFile.getAbsolutePath());
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Each limit must be positive, which keeps the strategy's divisions finite.
     */
    public static IntCombiner limitSizeStrategy(int width, int height, long pixels) {
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);
        Preconditions.checkArgument(pixels > 0);

        return new LimitSizeSampleStrategy(width, height, pixels);
    }


    private static File createImportFile(Context ctx, String name) {
        // Tries each external files directory, then the internal cache directory, and returns the
        // first writable temp file; returns null if none works.
        List<File> dirs = Lists.newArrayList(ContextCompat.getExternalFilesDirs(ctx, null));
        dirs.add(ctx.getCacheDir());

        for (File dir : dirs) {
            File file = null;
            try {
                file = File.createTempFile(name, null, dir);
                if (file.canWrite()) {
                    return file;
                }
            } catch (IOException e) {
                if (null != file) {
                    file.delete();
                }
            }
        }

        return null;
    }


    /**
     * Same positivity checks as limitSizeStrategy, so the strategy's factors stay above zero.
     */
    public static ScaleStrategy downscaleStrategy(int maxDim, int maxPixelCount) {
        Preconditions.checkArgument(maxDim > 0);
        Preconditions.checkArgument(maxPixelCount > 0);

        return new DownscaleStrategy(maxDim, maxPixelCount);
    }
}
