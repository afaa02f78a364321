/*
 * An immutable pair of bounds that are stored and returned exactly as given to of.
 */
package garvifen;

/**
 * A closed range between two values, lower first.
 */
public final class ValueRange<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    private ValueRange(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public static <T extends Comparable<? super T>> ValueRange<T> of(T lower, T upper) {
        return new ValueRange<>(lower, upper);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    @Override
    public String toString() {
        // Prints in closed-interval form, for example [1, 5] for of(1, 5).
        return "[" + lower + ", " + upper + "]";
    }
}
