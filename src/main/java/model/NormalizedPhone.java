package model;

/**
 * A normalized number in the form "countryCode/national" (for example "1/2025550101"); a hashed
 * national part starts with "$" ("1/$..."), and "$r" marks a raw number kept as it was seen.
 */
public final class NormalizedPhone implements java.io.Serializable {
    public final String value;

    public NormalizedPhone(String value) {
        this.value = value;
    }

    public boolean isHashed() {
        int slash = value.indexOf('/');
        return slash >= 0 && value.startsWith("$", slash + 1) && !value.startsWith("$r", slash + 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NormalizedPhone && value.equals(((NormalizedPhone) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
