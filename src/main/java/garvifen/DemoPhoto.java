/*
 * Pairs a thumbnail drawable with the resource URI string of the full demo photo.
 */
package garvifen;

import android.graphics.drawable.Drawable;

class DemoPhoto {
    final Drawable drawable;
    final String uri;

    DemoPhoto(Drawable drawable, String uri) {
        this.drawable = drawable;
        this.uri = uri;
    }
}
