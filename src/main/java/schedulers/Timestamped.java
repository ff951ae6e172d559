/*
 * Pairs a value with a millisecond timestamp; two instances are equal only when both parts match.
 */
package schedulers;

public final class Timestamped<T> {
    public final T value;
    public final long timestampMillis;

    /**
     * Takes the timestamp first, then the value, the reverse of the field order.
     */
    public Timestamped(long millis, T value) {
        this.value = value;
        this.timestampMillis = millis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof Timestamped<?>)) {
            return false;
        }
        Timestamped<?> other = (Timestamped<?>) o;
        return timestampMillis == other.timestampMillis && (value == other.value || value != null && value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // Folds the long into an int, then mixes in the value's hash. For timestamp 0 and a null
        // value this gives (0 + 31) * 31 + 0 = 961.
        return ((int) (timestampMillis ^ (timestampMillis >>> 32)) + 31) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        // Calls value.toString() directly, so a null value throws NullPointerException here,
        // whereas equals and hashCode accept null.
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, value.toString());
    }
}
