/*
 * Empty package-private class with no fields or methods.
 */
package garvifen;

class BillingPlaceholder {
}
