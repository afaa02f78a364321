package com.dravelin.garvifen.features.reshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import garvifen.Vector3f;
import garvifen.WarpParams;
import garvifen.WarpType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reshape: a drag moves the grid under the finger, borders only slide, undo restores. */
@RunWith(RobolectricTestRunner.class)
public class GridWarpMeshTest {
    @Test
    public void dragWarpsAndUndoRestores() {
        // Square image: 48x48 cells over one mesh unit.
        float[] scale = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        float[] ortho = {2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        GridWarpMesh mesh = new GridWarpMesh(scale, ortho);
        // Vertex (24, 24) is the middle of 48 cells over one unit: 24 / 48 = 0.5.
        float[] centre = mesh.getPosition(24, 24);
        assertEquals(0.5f, centre[0], 1e-5f);
        assertFalse(mesh.canUndo());

        // Opens the step that undo() later takes back.
        mesh.beginDrag();
        // Strength 1, shift at most 0.05, wide falloff; finger now at (0.55, 0.5) after 0.05 to the right.
        mesh.warp(WarpType.WarpOneDirection, new WarpParams(new Vector3f(1, 0.05f, 0.1f),
                new PointF(0.55f, 0.5f), new PointF(0.05f, 0), 0));
        // The centre moves by the full 0.05 shift: 0.5 + 0.05 = 0.55, and y stays 0.5.
        assertEquals(0.55f, mesh.getPosition(24, 24)[0], 1e-4f);
        assertEquals(0.5f, mesh.getPosition(24, 24)[1], 1e-4f);
        // A vertex on the left border keeps its x and may only slide along the border.
        assertEquals(0f, mesh.getPosition(0, 24)[0], 0f);
        assertTrue(mesh.canUndo());

        mesh.undo();
        // A delta of 0 demands exact restoration of the earlier position.
        assertEquals(0.5f, mesh.getPosition(24, 24)[0], 0f);
        assertFalse(mesh.canUndo());
    }
}
