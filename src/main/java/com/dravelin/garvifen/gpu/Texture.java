package com.dravelin.garvifen.gpu;

import com.google.common.base.MoreObjects;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import garvifen.Framebuffer;
import garvifen.FilterRunner;
import garvifen.GlContext;
import garvifen.GlFormats;
import garvifen.Logger;
import garvifen.PixelFormat;
import garvifen.PixelType;
import com.google.common.base.Preconditions;
import garvifen.Releasable;
import garvifen.Transform;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;

/**
 * Represents an OpenGL texture.
 * <p>
 * <b>Note:</b> Remember to call {@link #release()} when the texture is no longer needed.
 */
public class Texture implements Releasable {
    private int textureId;
    private PixelType precision;
    private PixelFormat format;
    private int width;
    private int height;
    private int wrap;
    private int filter;

    /**
     * Load an existing bitmap into this texture. Given bitmap must be in <tt>ARGB_8888</tt> format.
     */
    public Texture(Bitmap bitmap) {
        textureId = generateId();
        loadBitmap(bitmap);
    }

    /**
     * Create an empty texture. To allocate memory on the GPU use <tt>allocate=true</tt>.
     */
    public Texture(int width, int height, PixelType precision, PixelFormat format, boolean allocate) {
        validateDimensions(width, height);
        textureId = generateId();
        this.precision = precision;
        this.format = format;
        // Width and height are written under this object's lock because getWidth, getHeight and
        // getBounds are synchronized, so a reader on another thread sees both values from the same
        // update.
        synchronized (this) {
            this.width = width;
            this.height = height;
        }
        wrap = GLES20.GL_CLAMP_TO_EDGE;
        filter = GLES20.GL_LINEAR;
        // glTexParameteri and glTexImage2D act on whatever texture is bound, so this texture must
        // be bound before the parameters and storage are set.
        bind();
        applyParameters();
        if (allocate) {
            // A null data pointer allocates storage of width x height without defining its
            // contents. GLES 2.0 requires the internal format to equal the pixel format, so
            // getGlFormat is passed for both.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format.getGlFormat(), width, height, 0,
                                format.getGlFormat(), precision.getGlType(), null);
        }
        // This leaves texture 0 bound rather than the texture that was bound before.
        unbind();
    }

    /**
     * Create an OpenGL texture from an OpenCV mat. The matrix data will be uploaded to the GPU.
     */
    public Texture(Mat mat) {
        // Wrap and filter are set here because loadMat applies them but never assigns them.
        wrap = GLES20.GL_CLAMP_TO_EDGE;
        filter = GLES20.GL_NEAREST;
        textureId = generateId();
        loadMat(mat);
    }

    /**
     * Upload the contents of a buffer to this texture. If the buffer's size is not big enough to
     * fill the entire texture an error occurs.
     */
    public void loadBuffer(Buffer buffer) {
        // This uses the current size, format and precision, so the buffer must hold width * height
        // * channels * component size bytes from its position. For example, a 4x2 RGBA byte
        // texture needs 32 bytes.
        bind();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format.getGlFormat(), width, height, 0,
                format.getGlFormat(), precision.getGlType(), buffer);
        GLUtils.checkGlError();
        unbind();
    }

    /**
     * Upload the content of a byte array to the texture. If the arrays size is not big enough to
     * fill the entire texture an error occurs.
     */
    public void loadBytes(byte[] byteArr) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(byteArr.length).order(ByteOrder.nativeOrder());
        // put advances the position to the end, so it is rewound to 0 for the upload to read from
        // the first byte.
        buffer.put(byteArr).position(0);
        loadBuffer(buffer);
    }

    /**
     * Change this texture dimensions to a given Mat's size, detect the PixelFormat and PixelType
     * based on Mat and copy the Mat into the texture
     *
     * @param mat mat to load
     */
    public void loadMat(Mat mat) {
        // Only RGBA byte, RGB byte and single-channel float mats are recognised, and any other
        // type throws before the texture is touched.
        int matType = mat.type();
        if (matType == GlFormats.RGBA_MAT_TYPE) {
            precision = PixelType.BYTE;
            format = PixelFormat.RGBA;
        } else if (matType == GlFormats.RGB_MAT_TYPE) {
            precision = PixelType.BYTE;
            format = PixelFormat.RGB;
        } else if (matType == CvType.CV_32FC1) {
            precision = PixelType.FLOAT;
            format = PixelFormat.LUMINANCE;
        } else {
            throw new IllegalArgumentException("Unknown format");
        }
        synchronized (this) {
            this.width = mat.cols();
            this.height = mat.rows();
        }
        validateDimensions(this.width, this.height);
        bind();
        applyParameters();
        // The mat's rows must be stored back to back with no gaps, so a submat view is rejected
        // here.
        Preconditions.checkArgument(mat.isContinuous());
        nativeLoadMat(mat, format.getGlFormat(), precision.getGlType());
        GLUtils.checkGlError();
        unbind();
    }

    /**
     * Load an existing bitmap into this texture. Given bitmap must be in <tt>ARGB_8888</tt> format.
     */
    public void loadBitmap(Bitmap bitmap) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException();
        }
        synchronized (this) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
        wrap = GLES20.GL_CLAMP_TO_EDGE;
        filter = GLES20.GL_NEAREST;
        precision = PixelType.BYTE;
        format = PixelFormat.RGBA;
        validateDimensions(width, height);
        bind();
        applyParameters();
        // This derives the upload format and type from the bitmap, so the ARGB_8888 check above
        // fixes what is uploaded.
        android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLUtils.checkGlError();
        unbind();
    }

    /**
     * Reloads a given region of interest to the texture. Texture format assumed to be RGBA8888 and
     * given bitmap is assumed to be same format. Input bitmap size is expected to equal given ROI width and height.
     *
     * @param bitmap bitmap to load
     * @param roi rectangle of interest to load
     */
    public void loadBitmapRegion(Bitmap bitmap, Rect roi) {
        Preconditions.checkArgument(!bitmap.isRecycled(), "Loading recycled bitmap");
        Preconditions.checkArgument(bitmap.getWidth() == roi.width(),
                "ROI and bitmap width mismatch");
        Preconditions.checkArgument(bitmap.getHeight() == roi.height(),
                "ROI and bitmap height mismatch");
        Preconditions.checkArgument(bitmap.getConfig() == Bitmap.Config.ARGB_8888,
                "Non ARGB8888 bitmap");
        Preconditions.checkState(format == PixelFormat.RGBA, "Non RGBA texture");
        Preconditions.checkState(precision == PixelType.BYTE, "Non byte texture");
        // The containment test includes the edges. For a 100x100 texture, the ROI (50, 50, 100,
        // 100) passes.
        Preconditions.checkArgument(getBounds().contains(new RectF(roi)),
                "ROI is outside texture bounds");

        bind();
        // This overwrites only the ROI inside existing storage. The texture size and format stay
        // unchanged.
        android.opengl.GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, roi.left, roi.top, bitmap,
                format.getGlFormat(), precision.getGlType());
        unbind();
        GLUtils.checkGlError();
    }

    private void validateDimensions(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Wrong dimensions (" + width + "x" + height + ")");
        }
        // Each side is checked on its own against the context limit. With a limit of 4096,
        // 4096x4096 passes but 4097x1 fails.
        final int maxTextureSize = GlContext.getInstance().getLimits().getMaxTextureSize();
        if (width > maxTextureSize || height > maxTextureSize) {
            throw new IllegalArgumentException("Dimensions too large (" + width + "x" + height +
                    ", max=" + maxTextureSize + ")");
        }
    }

    /**
     * Read the pixels at the given points.
     *
     * @param points The points to read pixels from.
     * @return the bounds result of each point.
     */
    public Scalar[] readPoints(PointF[] points) {
        Preconditions.checkNotNull(points);
        // An empty input returns an empty result without creating a reader.
        if (points.length == 0) {
            return new Scalar[0];
        }

        GatherTextureReader gatherTextureReader = new GatherTextureReader(points.length);
        gatherTextureReader.setTexture(this);
        gatherTextureReader.setPoints(points);
        Scalar[] result = gatherTextureReader.read();
        gatherTextureReader.release();
        return result;
    }

    /**
     * Return a <tt>Bitmap</tt> representing the contents of this texture.
     */
    public Bitmap toBitmap() {
        // GLES 2.0 reads pixels only from a framebuffer, so this texture is attached to a
        // temporary framebuffer to be read.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] fbs = new int[1];
        GLES20.glGenFramebuffers(1, fbs, 0);
        int fb = fbs[0];
        // Name 0 is never returned as a valid framebuffer. On every failure path below, the bitmap
        // is recycled and the framebuffer deleted before throwing.
        if (fb <= 0) {
            bitmap.recycle();
            throw new RuntimeException("Could not generate framebuffer");
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        int fbStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (fbStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Logger.logError("Texture", String.format("Failed to make complete framebuffer object %x", fbStatus));
            GLES20.glDeleteFramebuffers(1, fbs, 0);
            bitmap.recycle();
            throw new RuntimeException("Could not generate framebuffer");
        }

        int result = nativeReadPixelsToBitmap(0, 0, width, height, format.getGlFormat(),
                                              precision.getGlType(), bitmap);
        // A reader reports failure by returning 0.
        if (result == 0) {
            GLES20.glDeleteFramebuffers(1, fbs, 0);
            bitmap.recycle();
            throw new RuntimeException("Failed reading from texture");
        }
        GLUtils.checkGlError();
        GLES20.glDeleteFramebuffers(1, fbs, 0);
        return bitmap;
    }

    public Mat toMat() {
        Preconditions.checkState(textureId != 0, "Non existent texture");
        // The Mat takes rows = height and cols = width. Its type comes from the format and
        // precision, for example RGBA byte gives 4 channels of depth 0.
        Mat mat = new Mat(height, width, toMatType(format, precision));
        Framebuffer fb = new Framebuffer(this);
        fb.bind();
        nativeReadPixelsToMat(0, 0, width, height, format.getGlFormat(), precision.getGlType(),
                mat);
        fb.unbind();
        fb.release();
        return mat;
    }

    /**
     * Delete the native layer texture.
     * <p>
     * <b>Note:</b> call only when you are done working with this texture. Attempting to use it
     * again will result in an error.
     */
    @Override
    public void release() {
        // A second call does nothing because the id is already 0. Id 0 also marks the texture as
        // released for toMat.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = 0;
        }
    }

    /**
     * Return the natural width of the texture in pixels.
     */
    public synchronized int getWidth() {
        return width;
    }

    /**
     * Return the natural height of the texture in pixels.
     */
    public synchronized int getHeight() {
        return height;
    }

    public synchronized RectF getBounds() {
        return new RectF(0, 0, width, height);
    }

    /**
     * Return the OpenGL texture id.
     */
    public int getId() {
        return textureId;
    }

    public PixelType getPrecision() {
        return precision;
    }

    /**
     * Return the texture format value.
     */
    public PixelFormat getFormat() {
        return format;
    }

    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    /**
     * This returns the texture currently bound to GL_TEXTURE_2D, so setFilter and setWrap can
     * restore it afterwards.
     */
    private int getBoundTexture() {
        final int[] result = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, result, 0);
        return result[0];
    }

    public void unbind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static int generateId() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0];
    }

    private void applyParameters() {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }

    /**
     * Set the texture filtering mode.
     *
     * @param filter new filtering mode.
     */
    public void setFilter(int filter) {
        this.filter = filter;
        // The previous binding is put back rather than cleared, so a caller that has another
        // texture bound keeps it bound.
        int tex = getBoundTexture();
        bind();
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
    }

    /**
     * Return the current texture filtering mode.
     */
    public int getFilter() {
        return filter;
    }

    /**
     * Set the texture wrapping mode.
     *
     * @param wrap new wrapping mode.
     */
    public void setWrap(int wrap) {
        this.wrap = wrap;
        int tex = getBoundTexture();
        bind();
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
    }

    public int getWrap() {
        return wrap;
    }

    /**
     * Copy the texture content to a new texture. Keeps the texture properties
     * (dimensions, format, etc.).
     *
     * <p><b>Note:</b> Remember to release the new texture when no longer needed.
     *
     * @return A new identical texture.
     */
    public Texture copy() {
        // The new texture has the same size, format and precision, with storage allocated so the
        // framebuffer can render into it.
        Texture result = new Texture(width, height, precision, format, true);
        result.setFilter(filter);
        result.setWrap(wrap);
        Framebuffer fb = new Framebuffer(result);
        FilterRunner runner = new FilterRunner(this);
        int origWrap = getWrap();
        int origFilter = getFilter();
        // The source is sampled with nearest filtering and edge clamping so each output pixel
        // takes exactly one source texel. Its own settings are restored afterwards.
        setFilter(GLES20.GL_NEAREST);
        setWrap(GLES20.GL_CLAMP_TO_EDGE);
        fb.bind();
        runner.run();
        fb.unbind();
        runner.release();
        fb.release();
        setFilter(origFilter);
        setWrap(origWrap);
        return result;
    }

    public void copyTo(Texture texture) {
        int origWrap = getWrap();
        int origFilter = getFilter();
        setFilter(GLES20.GL_NEAREST);
        setWrap(GLES20.GL_CLAMP_TO_EDGE);
        Framebuffer fb = new Framebuffer(texture);
        FilterRunner runner = new FilterRunner(this);
        fb.bind();
        runner.run();
        fb.unbind();
        runner.release();
        fb.release();
        setFilter(origFilter);
        setWrap(origWrap);
        // The target ends up with this texture's filter and wrap, replacing its own.
        texture.setFilter(origFilter);
        texture.setWrap(origWrap);
    }

    public void drawRect(RectF src, Transform dst, Texture target) {
        Framebuffer fbo = new Framebuffer(target);
        RectDrawer rectDrawer = new RectDrawer(this);
        rectDrawer.setTransform(dst.getMatrix());
        fbo.bind();
        // The destination rect is the full clip-space square from -1 to 1, so where the source
        // lands in the target is set only by dst's matrix.
        rectDrawer.draw(src, new RectF(-1, -1, 1, 1));
        fbo.unbind();
        rectDrawer.release();
        fbo.release();
    }

    @Override
    public String toString() {
        return MoreObjects
                .toStringHelper("Texture")
                .add("id", textureId)
                .add("precision", precision)
                .add("format", format)
                .add("width", width)
                .add("height", height)
                .add("vram", String.format(Locale.US, "%.2f Mb", (getVramBytes() / 1048576.0)))
                .toString();
    }

    private int getVramBytes() {
        // This is the byte size of one mip level: pixels times bytes per component times channels.
        return width * height * precision.getComponentSize() * format.getChannelCount();
    }

    private static int toMatType(PixelFormat pixelFormat, PixelType pixelType) {
        final int channelCount = pixelFormat.getChannelCount();
        final int depth;
        switch (pixelType) {
            case BYTE:
                depth = CvType.CV_8U;
                break;
            case HALF_FLOAT:
                depth = CvType.CV_16U;
                break;
            case FLOAT:
                depth = CvType.CV_32F;
                break;
            default:
                throw new RuntimeException("Unsupported precision");
        }
        return GlFormats.makeMatType(depth, channelCount);
    }

    // The pixel transfers, written over GLES20 and the Mat's own data.

    private static void nativeLoadMat(Mat mat, int glFormat, int glType) {
        ByteBuffer pixels = allocatePixels(mat);
        int count = (int) (mat.total() * mat.channels());
        if (mat.depth() == CvType.CV_32F) {
            float[] data = new float[count];
            mat.get(0, 0, data);
            pixels.asFloatBuffer().put(data);
        } else if (mat.depth() == CvType.CV_8U || mat.depth() == CvType.CV_8S) {
            byte[] data = new byte[count];
            mat.get(0, 0, data);
            pixels.put(data).position(0);
        } else {
            short[] data = new short[count];
            mat.get(0, 0, data);
            pixels.asShortBuffer().put(data);
        }
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, mat.cols(), mat.rows(), 0,
                glFormat, glType, pixels);
    }

    private static void nativeReadPixelsToMat(int x, int y, int width, int height,
                                              int glFormat, int glType, Mat mat) {
        ByteBuffer pixels = allocatePixels(mat);
        GLES20.glReadPixels(x, y, width, height, glFormat, glType, pixels);
        int count = (int) (mat.total() * mat.channels());
        if (mat.depth() == CvType.CV_32F) {
            float[] data = new float[count];
            pixels.asFloatBuffer().get(data);
            mat.put(0, 0, data);
        } else if (mat.depth() == CvType.CV_8U || mat.depth() == CvType.CV_8S) {
            byte[] data = new byte[count];
            pixels.get(data);
            mat.put(0, 0, data);
        } else {
            short[] data = new short[count];
            pixels.asShortBuffer().get(data);
            mat.put(0, 0, data);
        }
    }

    private static ByteBuffer allocatePixels(Mat mat) {
        return ByteBuffer.allocateDirect((int) (mat.total() * mat.elemSize()))
                .order(ByteOrder.nativeOrder());
    }

    /** Reads RGBA bytes, the one read format that every GLES 2.0 framebuffer allows. */
    private int nativeReadPixelsToBitmap(int x, int y, int width, int height,
                                         int glFormat, int glType,
                                         Bitmap outputBitmap) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4)
                .order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        outputBitmap.copyPixelsFromBuffer(pixels);
        return 1;
    }


}
