/*
 * Gap and leftover padding computed by SpacingCalculator, with fullEdge copied so applySpacing
 * knows whether the outer edges get full gaps.
 */
package garvifen;

public class SpacingResult {
  public int spacing;
  public int padding;
  public boolean fullEdge;
  final SpacingCalculator owner;

  public SpacingResult(final SpacingCalculator owner, int spacing, int padding, boolean fullEdge) {
    this.owner = owner;
    this.spacing = spacing;
    this.padding = padding;
    this.fullEdge = fullEdge;
  }
}
