/*
 * Declares a single query, isEnabled, that implementers answer with a boolean.
 */
package garvifen;

public interface EnabledCheck {
    boolean isEnabled();
}
