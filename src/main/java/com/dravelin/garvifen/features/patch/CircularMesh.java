package com.dravelin.garvifen.features.patch;

import android.graphics.PointF;

import com.dravelin.garvifen.gpu.Texture;

import garvifen.FrameBounds;
import garvifen.MeshDrawer;

import org.opencv.core.Scalar;

/**
 * A disc of triangles that copies the pixels under a source circle onto a target circle. The disc
 * is built once in unit coordinates: the centre, then frameBounds.left rings with
 * frameBounds.top * k vertices on ring k, so the triangles stay close to equal in size. The
 * outer frameBounds.scale of the radius fades to transparent, which blends the patch into its
 * surroundings. setTransforms places the disc (4x4 matrices from PointTransform.writeMatrix, in
 * texture pixels): the source matrix says where it samples, the target matrix where it draws.
 * The geometry is plain Java; draw and getBounds use GL.
 */
public class CircularMesh {
    /**
     * Shared by all meshes, and never freed by release().
     */
    private static MeshDrawer drawer;

    private Texture texture;
    private final float[] projectionMatrix;
    private final int rings;
    private final int firstRing;
    private final float[] unitVertices;
    private final float[] alphas;
    private final short[] indices;
    private float[] sourceTransform = new float[16];
    private float[] targetTransform = new float[16];
    /**
     * Once set it is never cleared, so from then on transforms are always copied in.
     */
    private boolean detached;

    public CircularMesh(Texture texture, float[] projectionMatrix, FrameBounds frameBounds) {
        this.texture = texture;
        this.projectionMatrix = projectionMatrix;
        rings = frameBounds.left;
        firstRing = frameBounds.top;
        // Ring k has firstRing * k vertices: with 3 rings of 6, 12 and 18, that is 1 + 6 * 3 * 4 /
        // 2 = 37, including the centre.
        int count = 1 + firstRing * rings * (rings + 1) / 2;
        unitVertices = new float[count * 2];
        alphas = new float[count];
        // The centre is fully opaque.
        alphas[0] = 1;
        int v = 1;
        for (int k = 1; k <= rings; k++) {
            // Ring radii are evenly spaced and the outermost is 1: with 3 rings they are 1/3, 2/3
            // and 1.
            float radius = k / (float) rings;
            int n = firstRing * k;
            for (int j = 0; j < n; j++) {
                // Every ring starts at angle 0, so ring k's vertex 0 lies on the positive x axis.
                double angle = 2 * Math.PI * j / n;
                unitVertices[v * 2] = radius * (float) Math.cos(angle);
                unitVertices[v * 2 + 1] = radius * (float) Math.sin(angle);
                // With scale 0.25 and 4 rings, alphas run 1, 1, 1 and then 0 at the rim, so scale
                // must be above 0.
                alphas[v] = Math.max(0, Math.min(1, (1 - radius) / frameBounds.scale));
                v++;
            }
        }

        // Consecutive rings are stitched by walking both around in angle order.
        indices = new short[3 * firstRing * rings * rings];
        // Ring 1 adds firstRing triangles, and ring k > 1 adds firstRing * (2k - 1); the total is
        // firstRing * rings * rings, e.g. 54 triangles and 162 indices for 6 and 3.
        int t = 0;
        for (int k = 1; k <= rings; k++) {
            // Ring 1's inner ring is the centre vertex alone.
            int innerCount = k == 1 ? 1 : firstRing * (k - 1);
            int innerStart = k == 1 ? 0 : ringStart(firstRing, k - 1);
            int outerCount = firstRing * k;
            int outerStart = ringStart(firstRing, k);
            // The centre has no neighbours to step to, so its ring is a plain fan.
            int i = k == 1 ? 1 : 0;
            int j = 0;
            while (i < innerCount || j < outerCount) {
                // Whichever side's next vertex comes first in angle is advanced; on a tie the
                // outer side goes first.
                float nextInner = (i + 1) / (float) innerCount;
                float nextOuter = (j + 1) / (float) outerCount;
                // The modulo wraps to the ring's vertex 0, which closes the ring; indices are
                // shorts, so the vertex count must fit in 16 bits.
                short a = (short) (innerStart + i % innerCount);
                short b = (short) (outerStart + j % outerCount);
                // Once the inner ring is used up, only outer steps remain.
                if (j < outerCount && (i >= innerCount || nextOuter <= nextInner)) {
                    indices[t++] = a;
                    indices[t++] = b;
                    indices[t++] = (short) (outerStart + (j + 1) % outerCount);
                    j++;
                } else {
                    indices[t++] = a;
                    indices[t++] = b;
                    indices[t++] = (short) (innerStart + (i + 1) % innerCount);
                    i++;
                }
            }
        }
    }

    // Index of the first vertex of ring k (the centre is vertex 0).
    private static int ringStart(int firstRing, int k) {
        // With firstRing 6, rings 1, 2 and 3 start at vertices 1, 7 and 19.
        return 1 + firstRing * (k - 1) * k / 2;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    /**
     * The arrays are used as given until detach(), so the caller may keep updating them.
     */
    public void setTransforms(float[] source, float[] target) {
        if (detached) {
            // Both arrays need at least 16 elements.
            System.arraycopy(source, 0, sourceTransform, 0, 16);
            System.arraycopy(target, 0, targetTransform, 0, 16);
        } else {
            sourceTransform = source;
            targetTransform = target;
        }
    }

    /**
     * Takes a private copy of the current transforms, so the mesh keeps its placement when the
     * caller's arrays change (an undo entry replays it later).
     */
    public void detach() {
        sourceTransform = sourceTransform.clone();
        targetTransform = targetTransform.clone();
        detached = true;
    }

    public int getVertexCount() {
        return alphas.length;
    }

    /**
     * Unit-disc vertex i as (x, y, alpha).
     */
    public float[] getVertex(int i) {
        // A new array is returned on every call.
        return new float[]{unitVertices[i * 2], unitVertices[i * 2 + 1], alphas[i]};
    }

    public short[] getIndices() {
        // A copy, so callers cannot change the mesh's triangles.
        return indices.clone();
    }

    /**
     * Mean colour (four channels, as Texture.readPoints gives them) of the texture along the
     * target circle's rim: the surroundings a good source should match.
     */
    public float[] getRimColor() {
        // The outermost ring's vertices come last, from its start to the end of the arrays.
        int firstVertex = ringStart(firstRing, rings);
        int count = alphas.length - firstVertex;
        PointF[] points = new PointF[count];
        float[] mapped = new float[2];
        for (int i = 0; i < count; i++) {
            map(targetTransform, firstVertex + i, mapped);
            // Rim points that fall outside the texture are clamped to its edge pixels.
            points[i] = new PointF(
                    Math.max(0, Math.min(texture.getWidth() - 1, mapped[0])),
                    Math.max(0, Math.min(texture.getHeight() - 1, mapped[1])));
        }
        float[] mean = new float[4];
        Scalar[] colors = texture.readPoints(points);
        for (Scalar color : colors) {
            for (int c = 0; c < 4; c++) {
                // Each sample adds its share, so the sum is the mean over all rim points.
                mean[c] += (float) color.val[c] / colors.length;
            }
        }
        return mean;
    }

    /**
     * Draws into the bound framebuffer, blending the faded rim. GL thread only.
     */
    public void draw() {
        int count = alphas.length;
        float[] positions = new float[count * 2];
        float[] texcoords = new float[count * 2];
        float[] mapped = new float[2];
        float width = texture.getWidth();
        float height = texture.getHeight();
        for (int i = 0; i < count; i++) {
            map(targetTransform, i, mapped);
            positions[i * 2] = mapped[0];
            positions[i * 2 + 1] = mapped[1];
            map(sourceTransform, i, mapped);
            // The source transform gives texture pixels; dividing by the size gives 0..1
            // coordinates, while the positions stay in pixels for the projection matrix.
            texcoords[i * 2] = mapped[0] / width;
            texcoords[i * 2 + 1] = mapped[1] / height;
        }
        // Created on the first draw, which runs on the GL thread.
        if (drawer == null) {
            drawer = new MeshDrawer();
        }
        drawer.drawTexture(texture, projectionMatrix, positions, texcoords, alphas, indices);
    }

    /**
     * Applies a column-major 4x4 matrix to (x, y, 0, 1); e.g. m[0] = m[5] = r with m[12], m[13] =
     * (cx, cy) maps (1, 0) to (cx + r, cy).
     */
    private void map(float[] m, int vertex, float[] out) {
        float x = unitVertices[vertex * 2];
        float y = unitVertices[vertex * 2 + 1];
        out[0] = m[0] * x + m[4] * y + m[12];
        out[1] = m[1] * x + m[5] * y + m[13];
    }

    /**
     * Drops the texture; the drawing program is shared by all meshes and stays.
     */
    public void release() {
        // After this, setTexture must be called before the next draw or getRimColor.
        texture = null;
    }
}
