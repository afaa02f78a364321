package garvifen;

/**
 * Presets with title, icon, pressed-icon and thumbnail resource IDs.
 */
enum Preset {
    Classic(2130903073, 2130903072, 2130903071, 2130903074),
    Artistic(2130903069, 2130903068, 2130903067, 2130903070),
    /**
     * Compare is the only preset whose thumbRes is -1.
     */
    Compare(2130903077, 2130903076, 2130903075, -1);
    
    public final int iconRes;
    public final int pressedIconRes;
    public final int thumbRes;
    public final int titleRes;

    /**
     * Arguments come in the order title, icon, pressed, thumb, which differs from the field order.
     */
    private Preset(int titleRes, int iconRes, int pressedRes, int thumbRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.pressedIconRes = pressedRes;
        this.thumbRes = thumbRes;
    }
}
