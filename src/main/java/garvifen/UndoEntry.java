/*
 * Holds one committed patch: its mesh plus the integer source and target rectangles that
 * PatchModel's replay uses to detect overlap.
 */
package garvifen;

import android.graphics.Rect;
import android.graphics.RectF;

import com.dravelin.garvifen.features.patch.CircularMesh;

class UndoEntry implements Releasable {
    final CircularMesh mesh;
    final Rect sourceRect = new Rect();
    final Rect targetRect = new Rect();

    UndoEntry(CircularMesh sourceMesh, RectF sourceRect, RectF targetRect) {
        this.mesh = sourceMesh;

        // roundOut takes the smallest enclosing integer rectangle, so (1.2, 3.7, 5.1, 8.0) becomes
        // (1, 3, 6, 8).
        sourceRect.roundOut(this.sourceRect);
        targetRect.roundOut(this.targetRect);
    }

    @Override
    public void release() {
        if (mesh != null) {
            mesh.release();
        }
    }
}
