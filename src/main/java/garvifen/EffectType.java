/*
 * Lists the filter effect categories. Each one holds the array resource ids for its mode names,
 * icons, overlays, previews, shaders, masks and default intensities, with -1 marking an array the
 * type lacks.
 */
package garvifen;

import com.dravelin.garvifen.R;

enum EffectType {
    PAPER(R.array.paper_modes, R.array.paper_icons, R.array.paper_icons_overlay, R.array.paper_preview, R.array.paper_shaders, R.array.paper_masks, R.array.paper_kernel_params),
    LIGHTING(R.array.lighting_modes, R.array.lighting_icons, R.array.lighting_icons_overlay, R.array.lighting_preview, R.array.lighting_shaders, -1, R.array.lighting_kernel_params),
    TEXTURE(R.array.texture_modes, R.array.texture_icons, R.array.texture_icons_overlay, R.array.texture_preview, R.array.texture_shaders, R.array.texture_masks, R.array.texture_kernel_params),
    LENS(R.array.lens_modes, R.array.lens_icons, R.array.lens_icons_overlay, -1, -1, -1, -1),
    /**
     * FiltersFeature reads WIPE's name array using WipeAction ordinals as indexes, and that array
     * also sizes the WIPE option panel.
     */
    WIPE(R.array.wipe_modes, R.array.wipe_icons, -1, -1, -1, -1, -1);

    public final int nameArrayRes;
    public final int iconArrayRes;
    public final int overlayArrayRes;
    public final int previewArrayRes;
    public final int styleArrayRes;
    public final int maskArrayRes;
    public final int defaultValuesArrayRes;
    public final boolean hasIntensity;

    EffectType(final int nameArrayRes, final int iconArrayRes, final int overlayArrayRes, final int previewArrayRes, final int styleArrayRes, final int maskArrayRes, final int defaultValuesArrayRes) {
        this.nameArrayRes = nameArrayRes;
        this.iconArrayRes = iconArrayRes;
        this.overlayArrayRes = overlayArrayRes;
        this.previewArrayRes = previewArrayRes;
        this.styleArrayRes = styleArrayRes;
        this.maskArrayRes = maskArrayRes;
        this.defaultValuesArrayRes = defaultValuesArrayRes;
        // Only a default-values array makes a type intensity-capable. That gives PAPER, LIGHTING
        // and TEXTURE an intensity, while LENS and WIPE have none, and setEffectIntensity rejects
        // those two.
        this.hasIntensity = defaultValuesArrayRes != -1;
    }
}
