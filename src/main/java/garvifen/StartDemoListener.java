package garvifen;

/**
 * Interface definition for a callback to be invoked when the demo image button is clicked
 *
 */
public interface StartDemoListener {
  /**
   * Called from the demo button's click handler, and only while the fragment is attached.
   */
  void onStartDemo();
}
