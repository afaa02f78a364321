package garvifen;

/**
 * An upper bound that a value matches when it is at most the bound; the unbounded threshold
 * matches every value. Equal bounds make equal thresholds, so they can key a map.
 */
public final class Threshold<T extends Comparable<? super T>> {
    private final T upper;

    private Threshold(T upper) {
        this.upper = upper;
    }

    public static <T extends Comparable<? super T>> Threshold<T> of(T upper) {
        return new Threshold<>(upper);
    }

    public static <T extends Comparable<? super T>> Threshold<T> unbounded() {
        // A null bound marks the unbounded threshold.
        return new Threshold<>(null);
    }

    public boolean matches(T value) {
        // The bound itself matches: of(10) matches 10 but not 11. A null value throws unless the
        // threshold is unbounded.
        return upper == null || value.compareTo(upper) <= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Threshold)) {
            return false;
        }
        Object other = ((Threshold<?>) o).upper;
        return upper == null ? other == null : upper.equals(other);
    }

    @Override
    public int hashCode() {
        // Unbounded hashes to 0, consistent with equals.
        return upper == null ? 0 : upper.hashCode();
    }

    @Override
    public String toString() {
        return upper == null ? "Threshold(unbounded)" : "Threshold(<= " + upper + ")";
    }
}
