package garvifen;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dravelin.garvifen.features.common.HelpFragment;

import java.util.concurrent.CancellationException;
import com.google.common.util.concurrent.FutureCallback;

/**
 * A future callback class that updates the help page background with the supplied bitmap.
 */
public class BackgroundBitmapCallback implements FutureCallback {

    final HelpFragment fragment;

    public BackgroundBitmapCallback(final HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object result) {
        // The future's result must be a Bitmap, otherwise the cast throws.
        this.setBackgroundBitmap((Bitmap) result);
    }

    public void setBackgroundBitmap(final Bitmap bitmap) {
        // Flip vertically into a new bitmap, since the generated bitmap is upside down.
        final Matrix matrix = new Matrix();
        // A -1 vertical scale mirrors the rows. createBitmap with a matrix writes them into a new
        // bitmap, so the source can be recycled.
        matrix.preScale(1.0f, -1.0f);
        final Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);

        // GLES-generated bitmap can be immediately recycled
        bitmap.recycle();
        // The background shows the flipped copy, never the recycled source.
        HelpFragment.getBackground(this.fragment).setImageBitmap(flipped);
    }

    @Override
    public void onFailure(final Throwable t) {
        // Cancellation is silent. Other failures are logged and the background stays as it was.
        if (t instanceof CancellationException) {
            return; // Futures can be canceled, ignore it
        }
        Logger.logErrorWithStack("Help", "Error updating help background", t);
    }
}
