/*
 * Declares an empty package-private class with no fields or methods.
 */
package garvifen;

class Sentinel {
}
