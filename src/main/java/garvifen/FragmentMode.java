/*
 * UI modes of a feature fragment; NAVIGATION gives the GL view full touch navigation.
 */
package garvifen;

public enum FragmentMode {
    NAVIGATION,
    FEATURE
}
