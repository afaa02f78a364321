/*
 * Declares an empty package-private class with no members.
 */
package garvifen;

class Placeholder {
}
