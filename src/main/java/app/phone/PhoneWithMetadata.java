/*
 * Pairs a normalized phone number with its metadata as one serializable value, with equality
 * defined over both parts.
 */
package app.phone;

import java.io.Serializable;

import model.NormalizedPhone;

public final class PhoneWithMetadata implements Serializable {
    public final PhoneMetadata metadata;
    public final NormalizedPhone number;

    /**
     * Neither argument is null-checked. equals, hashCode and toString dereference both, so a null
     * stored here only fails later with NullPointerException.
     */
    public PhoneWithMetadata(NormalizedPhone number, PhoneMetadata metadata) {
        this.number = number;
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PhoneWithMetadata phoneWithMetadata = (PhoneWithMetadata) obj;
        return this.number.equals(phoneWithMetadata.number) && this.metadata.equals(phoneWithMetadata.metadata);
    }

    @Override
    public final int hashCode() {
        // Hashes the number's value field rather than the number itself.
        return this.metadata.hashCode() + (this.number.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The label reads PhoneWithMeta rather than the class name. The metadata is printed
        // through PhoneMetadata.toString.
        return String.format("PhoneWithMeta(%s, %s)", new Object[]{this.number, this.metadata.toString()});
    }
}
