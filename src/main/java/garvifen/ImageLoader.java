/*
 * Loads one image into a bitmap paired with its EXIF tags, as a Callable that can be submitted to
 * an executor. load inspects size and orientation, then decodes with subsampling and rescaling
 * through ImageIo, then rereads the EXIF tags. The ImageSource is therefore opened several times
 * and must yield the same bytes each time. fromUri builds such a source from a ContentResolver.
 */
package garvifen;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ImageLoader implements Callable<ExifBitmap> {
    final ImageSource source;

    final IntCombiner sampleSizeStrategy;
    final ScaleStrategy scaleStrategy;

    ImageLoader(ImageSource source, IntCombiner sampleSizeStrategy, ScaleStrategy scaleStrategy) {
        this.source = source;
        this.sampleSizeStrategy = sampleSizeStrategy;
        this.scaleStrategy = scaleStrategy;
    }

    /**
     * The image behind a content, file or android.resource URI, opened anew through the resolver
     * on every read.
     */
    public static ImageSource fromUri(final Uri uri, final ContentResolver resolver) {
        return new ImageSource() {
            @Override
            public InputStream open() throws IOException {
                // openInputStream can return null; converting that to FileNotFoundException means
                // callers see every failure as an IOException.
                InputStream in = resolver.openInputStream(uri);
                if (in == null) {
                    throw new FileNotFoundException("No content for " + uri);
                }
                return in;
            }

            @Override
            public String toString() {
                return "ImageSource(" + uri + ")";
            }
        };
    }

    @Override
    public ExifBitmap call() throws ImageLoadException, IOException {
        return load();
    }

    public ExifBitmap load() throws ImageLoadException, IOException {
        Logger.logDebug("ImageIO", "Inspecting image: " + source);
        ImageInfo imageInfo = ImageIo.inspectImage(source, true);
        Logger.logDebug("ImageIO", "Image is " + imageInfo);

        Logger.logDebug("ImageIO", "Loading " + source);
        TransformedImage image = ImageIo.loadImage(source, imageInfo, sampleSizeStrategy, scaleStrategy);
        Logger.logDebug("ImageIO", "Image loaded: " + image.outputInfo);
        Logger.logDebug("ImageIO", "Image transformed: " + image.transformedInfo);

        // Tags come from a fresh copy of the source, so the original metadata travels with the
        // rescaled bitmap. Unlike in inspectImage, a failure here propagates and fails the load.
        Map<String, String> exifData = ExifUtils.readTags(ImageIo.readExif(source));
        return ExifBitmap.of(image.bitmap, exifData);
    }
}
