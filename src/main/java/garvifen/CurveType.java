/*
 * Names four curve kinds as plain enum constants with no fields or methods.
 */
package garvifen;

public enum CurveType {
  Cubic, StraightAndArc, Arc, Quad
}
