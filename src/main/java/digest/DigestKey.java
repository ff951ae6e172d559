package digest;

/**
 * An asset paired with one of its findings. Two keys are equal when both halves are equal.
 */
public final class DigestKey<K, V> {
    public final K key;
    public final V value;

    public DigestKey(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DigestKey)) {
            return false;
        }
        DigestKey<?, ?> other = (DigestKey<?, ?>) obj;
        return java.util.Objects.equals(key, other.key) && java.util.Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "(" + key + ", " + value + ")";
    }
}
