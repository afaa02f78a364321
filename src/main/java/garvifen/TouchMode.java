/*
 * Enumerates five touch modes, two of them bounce-back variants.
 */
package garvifen;

public enum TouchMode {
    NONE, FULL, TWO_FINGERS,

    NONE_BOUNCE_BACK,

    FULL_BOUNCE_BACK
}
