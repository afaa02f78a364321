/*
 * Names which of the two patch circles a touch refers to.
 */
package garvifen;

enum CircleType {
    SourceCircle,
    TargetCircle,
}
