package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import com.google.common.base.Preconditions;

/**
 * Provides a set of textures processed by an iterative blur. Each iteration runs a horizontal
 * pass and then a vertical pass, in shaders implemented by subclasses, and specific iterations
 * are selected as outputs.
 */
public abstract class TwoPassBlurFilter {
    protected TwoPassBlurFilter() {
    }

    /**
     * Runs a 2 pass iterative blur filter on the provided texture, and gets a subset of the
     * blurred textures for use in later stages.
     * @param texture the texture to filter
     * @param outPixels the maximum size of the largest axis of the out textures (can be lower)
     * @param outputIterations the list of output iterations
     * @return a List<Texture> of the results of running the iterative blur filter with the
     *         requested numbers of iterations
     */
    public List<Texture> process(Texture texture, float outPixels, SortedSet<Integer> outputIterations) {
        // The set is sorted, so checking first() proves every iteration is positive.
        Preconditions.checkArgument(outputIterations.size() > 0, "Must provide non-empty outputIterations list");
        Preconditions.checkArgument(outputIterations.first() > 0, "All iterations must be positive");
        ShaderProgram program = createShaderProgram();

        // The original texture is bound only if the subclass's shader declares that input.
        boolean isUsingOriginalTexture = program.getInputNames().contains(originalTextureShaderInputName);
        int lastOutputIteration = outputIterations.last();
        int iterations = 0; // 0-based index
        // Each iteration is two passes. For example, iterations {1, 3} give last = 3 and run 6
        // passes.
        int totalIterations = lastOutputIteration * 2;

        List<Texture> results = new ArrayList<>();
        Map<String, Texture> inputs = new HashMap<>();
        if (isUsingOriginalTexture) {
            inputs.put(originalTextureShaderInputName, texture);
        }

        inputs.put(PROCESSED_TEXTURE_INPUT, texture);

        FilterRunner filterRunner = new FilterRunner(inputs, PROCESSED_TEXTURE_INPUT, program);

        int inLargestAxis = Math.max(texture.getWidth(), texture.getHeight());
        // The scale is clamped at 1, so outputs are never upscaled. For example, 2000x1000 with
        // outPixels 500 gives 0.25, which is 500x250.
        float desiredOverActual = Math.min(1f, outPixels / inLargestAxis);

        int filterTextureWidth = texture.getWidth();
        int outWidth = (int)Math.floor(texture.getWidth() * desiredOverActual);
        int outHeight = (int)Math.floor(texture.getHeight() * desiredOverActual);
        // Both intermediate textures use the scaled size; only pass 0 reads the full-size input.
        Texture horizontalPassTexture = new Texture(outWidth, outHeight, PixelType.BYTE, PixelFormat.RGBA, true);
        Texture verticalPassTexture = new Texture(outWidth, outHeight, PixelType.BYTE, PixelFormat.RGBA, true);
        Framebuffer[] framebuffers = new Framebuffer[] {
                new Framebuffer(horizontalPassTexture),
                new Framebuffer(verticalPassTexture),
        };

        while (iterations < totalIterations) {
            // alternate between horizontal and vertical
            int sourceIndex = iterations % 2 == 0 ? 1 : 0;
            // Even passes are horizontal: they read framebuffer 1 (the input on pass 0) and write
            // framebuffer 0. Odd passes are vertical: they read framebuffer 0 and write
            // framebuffer 1.
            int targetIndex = 1 - sourceIndex;
            int horizontal = 1 - targetIndex; // 1 if horizontal

            float texelWidthOffset = 0.f;
            float texelHeightOffset = 0.f;

            if (horizontal != 0) {
                // Pass 0 samples the full-size input, so its texel step uses the input width.
                // Later passes use the scaled width.
                texelWidthOffset = 1f / (iterations == 0 ? filterTextureWidth : outWidth);
            } else {
                texelHeightOffset = 1f / outHeight;
            }

            program.setFloat(TEXEL_WIDTH_OFFSET, texelWidthOffset);
            program.setFloat(TEXEL_HEIGHT_OFFSET, texelHeightOffset);

            // Feed into processedTexture first the input, then the "other" framebuffer
            inputs.put(PROCESSED_TEXTURE_INPUT,
                    iterations == 0 ? texture : framebuffers[sourceIndex].getTexture());
            filterRunner.setInputs(inputs, PROCESSED_TEXTURE_INPUT);

            Framebuffer framebuffer = framebuffers[targetIndex];
            framebuffer.bind();
            filterRunner.draw();
            framebuffer.unbind();

            // every 2 passes give one possible output
            if (targetIndex != 0 && outputIterations.contains((iterations / 2) + 1)) {
                 // Earlier results are copied because later passes overwrite this texture. The
                 // final pass hands over the texture itself.
                 results.add(iterations < totalIterations - 1 ?
                         verticalPassTexture.copy() : verticalPassTexture);
            }
            iterations++;
        }

        filterRunner.release();

        for(Framebuffer frame : framebuffers) {
            frame.release();
        }
        // verticalPassTexture is not released here because the final pass always returns it,
        // so the caller owns it along with every copy.
        horizontalPassTexture.release();

        return results;
    }

    protected abstract ShaderProgram createShaderProgram();

    private static final String originalTextureShaderInputName = "originalTexture";
    private static final String PROCESSED_TEXTURE_INPUT = "processedTexture";
    private static final String TEXEL_WIDTH_OFFSET = "texelWidthOffset";
    private static final String TEXEL_HEIGHT_OFFSET = "texelHeightOffset";
}
