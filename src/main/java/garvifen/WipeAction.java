/*
 * The order of the constants matters: FiltersFeature uses the ordinals as values and indexes, and
 * stores FILL and CLEAR as 0 and 1.
 */
package garvifen;

public enum WipeAction {
    WIPE, APPLY, FILL, CLEAR
}
