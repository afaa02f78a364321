package garvifen;

/**
 * Marks the activity that saves and shares photos (MainFragmentActivity). Nothing dispatches
 * through it.
 */
public interface ShareListener {
}
