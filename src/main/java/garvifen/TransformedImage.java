/*
 * Mutable holder that ImageIo fills while decoding and scaling one bitmap.
 */
package garvifen;

import android.graphics.Bitmap;

class TransformedImage {
    Bitmap bitmap;
    ImageInfo sourceInfo;
    ImageInfo outputInfo;
    ImageInfo transformedInfo;
}
