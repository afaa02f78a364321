package garvifen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Size, MIME type and EXIF orientation of an image. Orientation -1 means unknown and counts as
 * upright, as does a null MIME type for a decoded bitmap.
 */
public final class ImageInfo {
    private final int width;
    private final int height;
    private final String mimeType;
    private final int orientation;

    public ImageInfo(int width, int height, String mimeType, int orientation) {
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.orientation = orientation;
    }

    public static ImageInfo of(Bitmap bitmap) {
        // No MIME type and orientation -1, so getMatrix gives the identity for a bitmap.
        return new ImageInfo(bitmap.getWidth(), bitmap.getHeight(), null, -1);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * A new matrix that turns the stored pixels upright for the EXIF orientation; identity when
     * the orientation is normal or unknown. Bitmap.createBitmap moves the result back to the
     * origin, so only rotation and mirroring are set here.
     */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // postScale mirrors after the rotation; mirroring first and then rotating by 90
                // gives a different image.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // As for TRANSPOSE, but rotated the other way before the same mirror.
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            // NORMAL, UNDEFINED, -1 and any other value leave the identity.
            default:
                break;
        }
        return matrix;
    }

    public ImageInfo withSize(int width, int height) {
        // Keeps MIME type and orientation, so a resized image still turns upright the same way.
        return new ImageInfo(width, height, mimeType, orientation);
    }

    public ImageInfo copy() {
        // All fields are final and the String is immutable, so the copy always equals this one
        // field for field.
        return new ImageInfo(width, height, mimeType, orientation);
    }

    @Override
    public String toString() {
        return "ImageInfo(" + width + "x" + height + ", mimeType=" + mimeType
                + ", orientation=" + orientation + ")";
    }
}
