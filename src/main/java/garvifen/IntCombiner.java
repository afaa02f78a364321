/*
 * Single-method interface that merges two int values into one.
 */
package garvifen;

public interface IntCombiner {
  int combine(int a, int b);
}
