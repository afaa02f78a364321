package com.dravelin.garvifen.painter;

import com.google.common.base.Preconditions;

/**
 * Shape of the dab a stroke paints: a disc of the given size in screen pixels, fully opaque up to
 * its solid radius and fading to nothing at its edge.
 */
public final class Brush {
    private final int size;
    private final float radius;
    private final float hardness;

    private Brush(int size, float radius, float hardness) {
        this.size = size;
        this.radius = radius;
        this.hardness = hardness;
    }

    /**
     * @param size dab diameter in screen pixels, positive
     * @param radius radius of the solid centre in pixels, 0 to size / 2
     * @param hardness 0 to 1; shrinks the solid centre towards nothing as it falls
     */
    public static Brush create(int size, float radius, float hardness) {
        // Example: size 30 allows a radius from 0 to 15.
        Preconditions.checkArgument(size > 0, "Brush size must be positive");
        Preconditions.checkArgument(radius >= 0 && radius <= size / 2f, "Radius out of range");
        Preconditions.checkArgument(hardness >= 0 && hardness <= 1, "Hardness out of range");
        return new Brush(size, radius, hardness);
    }

    public int getSize() {
        return size;
    }

    public float getRadius() {
        return radius;
    }

    public float getHardness() {
        return hardness;
    }

    /**
     * The solid centre as a fraction of the dab radius. For size 30 and radius 10, hardness 1
     * gives 2/3 and hardness 0.5 gives 1/3; feather takes a further share off.
     */
    public float getCoreFraction(float hardness, float feather) {
        // This uses the hardness argument, not the brush's own hardness. Feather 1 leaves no solid
        // centre.
        return radius / (size / 2f) * hardness * (1 - feather);
    }

    /**
     * Opacity at a distance from the dab centre, given as a fraction of the dab radius: 1 inside
     * the core, a smooth step down to 0 at the edge and beyond. The stroke shader uses the same
     * curve.
     */
    public static float falloff(float distance, float core) {
        if (distance <= core) {
            return 1;
        }
        if (distance >= 1) {
            return 0;
        }
        // The checks above keep core < distance < 1, so 1 - core is positive here.
        float t = (distance - core) / (1 - core);
        // Smoothstep, inverted. Example: core 0.5 and distance 0.75 give t = 0.5 and opacity 0.5.
        return 1 - t * t * (3 - 2 * t);
    }
}
