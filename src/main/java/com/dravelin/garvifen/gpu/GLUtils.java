package com.dravelin.garvifen.gpu;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import garvifen.FileUtils;
import garvifen.GlContext;
import garvifen.GlErrorState;

/**
 * Static GL helpers: error checks, shader sources and the EGL image calls.
 */
public final class GLUtils {
    /** The asset folder that holds the shader sources. */
    static final String SHADER_DIRECTORY = "shaders/";

    /**
     * Static helpers only; never instantiated.
     */
    private GLUtils() {
    }

    /**
     * Throws a RuntimeException naming every pending GL error. No error (glGetError answering 0)
     * returns quietly.
     */
    public static void checkGlError() {
        GlErrorState state = GlContext.getInstance().getErrorState();
        List<Integer> errors = state.getGlErrors();
        // Every pending error is reported in one exception.
        if (!errors.isEmpty()) {
            StringBuilder message = new StringBuilder("GL error:");
            for (int error : errors) {
                message.append(String.format(" 0x%X", error));
            }
            throw new RuntimeException(message.toString());
        }
    }

    /**
     * The source of the named shader from the assets, or null when there is no such shader.
     */
    public static String readShaderSource(String name) throws IOException {
        try {
            // Only a missing asset becomes null; other read failures propagate as IOException.
            return new String(FileUtils.readAsset(SHADER_DIRECTORY + name), "UTF-8");
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    // EGL_KHR_image_base and GL_OES_EGL_image have no Java binding for a handle; they live in the
    // app's native library, like Texture's native calls.

    public static native long eglCreateImageKHR(boolean currentContext, int target, int textureId,
                                                int[] attribs);

    public static native boolean eglDestroyImageKHR(long image);

    /**
     * Makes the EGL image the storage of the texture bound to target.
     */
    public static native void glEGLImageTargetTexture2DOES(int target, long image);

}
