/*
 * Holds a parsed number's country calling code and national significant number, compared by value
 * over both fields; equals and hashCode agree, so instances work as hash keys.
 */
package model;

/**
 * A parsed number: the country calling code and the national significant number; written as
 * "countryCode/national".
 */
public final class BitmapAllocator implements java.io.Serializable {
    public final String nationalNumber;
    public final short countryCode;

    public BitmapAllocator(String nationalNumber, short countryCode) {
        this.nationalNumber = nationalNumber;
        this.countryCode = countryCode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BitmapAllocator && countryCode == ((BitmapAllocator) other).countryCode
            && nationalNumber.equals(((BitmapAllocator) other).nationalNumber);
    }

    @Override
    public int hashCode() {
        // For example, code 1 with national "2" gives 31 * 1 + 50 = 81.
        return 31 * countryCode + nationalNumber.hashCode();
    }

    @Override
    public String toString() {
        return countryCode + "/" + nationalNumber;
    }
}
