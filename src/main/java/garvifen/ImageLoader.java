package garvifen;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

final class ImageLoader implements Callable<ExifBitmap> {
    final ImageSource source;

    final IntCombiner sampleSizeStrategy;
    final ScaleStrategy scaleStrategy;

    ImageLoader(ImageSource source, IntCombiner sampleSizeStrategy, ScaleStrategy scaleStrategy) {
        this.source = source;
        this.sampleSizeStrategy = sampleSizeStrategy;
        this.scaleStrategy = scaleStrategy;
    }

    @Override
    public ExifBitmap call() throws ImageLoadException, IOException {
        return load();
    }

    /**
     * The source is opened three times: for bounds, for pixels and for the EXIF copy. It must
     * therefore be readable more than once.
     */
    public ExifBitmap load() throws ImageLoadException, IOException {
        Logger.logDebug("ImageIO", "Inspecting image: " + source);
        ImageInfo imageInfo = ImageIo.inspectImage(source, true);
        Logger.logDebug("ImageIO", "Image is " + imageInfo);

        Logger.logDebug("ImageIO", "Loading " + source);
        TransformedImage image = ImageIo.loadImage(source, imageInfo, sampleSizeStrategy, scaleStrategy);
        Logger.logDebug("ImageIO", "Image loaded: " + image.outputInfo);
        Logger.logDebug("ImageIO", "Image transformed: " + image.transformedInfo);

        // Unlike inspectImage, this EXIF read is not caught, so a failure here fails the whole
        // load.
        Map<String, String> exifData = ExifUtils.readTags(ImageIo.readExif(source));
        return ExifBitmap.of(image.bitmap, exifData);
    }
}
