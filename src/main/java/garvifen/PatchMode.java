/*
 * Lists the patch tools, each with four flags saying whether it moves the patch, recolours eyes,
 * feathers edges or is a tap tool.
 */
package garvifen;

import com.google.common.collect.ImmutableMap;

enum PatchMode {
    Move(false, false, false, false),
    RedEye(true, true, true, false),
    WhiteEye(true, true, true, false),
    TapToRedEye(false, false, false, true),
    TapToWhiteEye(false, false, false, true);

    /**
     * Pairs each eye tool with its tap variant in both directions, so RedEye maps to TapToRedEye
     * and back again; Move maps to itself.
     */
    public static final ImmutableMap<PatchMode, PatchMode> toolTransitions = ImmutableMap.of(
            Move, Move,
            RedEye, TapToRedEye,
            WhiteEye, TapToWhiteEye,
            TapToRedEye, RedEye,
            TapToWhiteEye, WhiteEye);
    
    public final boolean movesPatch;
    public final boolean recolorsEyes;
    public final boolean feathersEdges;
    public final boolean isTapTool;

    PatchMode(boolean movesPatch, boolean recolorsEyes,
                     boolean feathersEdges, boolean isTapTool) {
        this.movesPatch = movesPatch;
        this.recolorsEyes = recolorsEyes;
        this.feathersEdges = feathersEdges;
        this.isTapTool = isTapTool;
    }
}
