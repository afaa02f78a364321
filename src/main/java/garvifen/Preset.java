package garvifen;

/**
 * Frame presets with the array resource IDs of their titles, icons, frame files and frame types.
 */
enum Preset {
    Classic(2130903073, 2130903072, 2130903071, 2130903074),
    Artistic(2130903069, 2130903068, 2130903067, 2130903070),
    /**
     * Compare is the only preset whose typesRes is -1.
     */
    Compare(2130903077, 2130903076, 2130903075, -1);
    
    public final int iconRes;
    public final int filesRes;
    public final int typesRes;
    public final int titleRes;

    /**
     * Arguments come in the order title, icon, files, types, which differs from the field order.
     */
    private Preset(int titleRes, int iconRes, int filesRes, int typesRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.filesRes = filesRes;
        this.typesRes = typesRes;
    }
}
