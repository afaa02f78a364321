package garvifen;

/**
 * Saved to the Bundle as a Serializable by name.
 */
enum FeatureMode {

    /**
     * User is navigating the on-screen view and tap would do nothing.
     */
    Move,

    /**
     * Feature does not have any patch in progress; a tap places a new patch.
     */
    TouchToPatch,

    /**
     * Feature has a patch in place and user can adjust its position, orientation or radius.
     */
    PatchInProgress
}
