/*
 * Which way the balloon's triangle points: UP when the balloon sits below the target, DOWN when it
 * sits above.
 */
package garvifen;

public enum Direction {
  UP, DOWN
}
