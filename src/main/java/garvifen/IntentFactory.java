package garvifen;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the intents that hand work to other apps: the store page, feedback mail, camera capture
 * and sharing.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * The store app's page for the package. A non-null referrer is passed on as the page's
     * referrer parameter.
     */
    public static Intent createMarketIntent(Context context, String packageName, String referrer) {
        // The referrer is URI-encoded, so an '&' or '=' in it cannot start another parameter; null
        // leaves the parameter out.
        String uri = "market://details?id=" + packageName
                + (referrer != null ? "&referrer=" + Uri.encode(referrer) : "");
        // Starting this with no store app installed throws, so callers check canResolve first.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    public static boolean canResolve(Context context, Intent intent) {
        // Null means no installed activity matches the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * A mail with the builder's subject and body, and its attachment when there is one; the
     * receiving app may read the attachment's URI.
     */
    public static Intent createEmailIntent(Context context, EmailBuilder builder) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This type keeps the chooser mostly to mail apps.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, builder.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, builder.getBody());
        Uri attachment = builder.getAttachment();
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            // Without this flag the mail app could not read the attachment's URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * A still-photo capture that the camera app writes to output; the URI goes in the clip data
     * too so the write permission reaches the camera app.
     */
    public static Intent createCameraIntent(Context context, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * True when some installed app takes a shared JPEG.
     */
    public static boolean isShareSupported(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        return canResolve(context, intent);
    }
}
