/*
 * Value object of final fields holding a country code, two support flags and four optional fields.
 * The constructor rejects nulls. equals, hashCode and toString each cover all seven fields, so two
 * instances built from equal inputs compare equal and hash alike.
 */
package app.phone;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Objects;

import model.RegionCode;
import phone.type.PhoneType2;

public final class PhoneMetadata implements Serializable {
    public final String countryCode;
    public final Optional<RegionCode> nationalPatterns;
    public final Optional<PhoneType2> formats;
    public final boolean mobileSupported;
    public final boolean fixedLineSupported;
    public final Optional<String> prefixes;
    public final Optional<String> examples;

    /**
     * Missing values must be passed as Optional.absent(), not null. requireNonNull throws
     * NullPointerException for a null countryCode or any null Optional. The two booleans need no
     * check.
     */
    public PhoneMetadata(String countryCode, boolean mobileSupported, boolean fixedLineSupported, Optional<RegionCode> nationalPatterns, Optional<String> prefixes, Optional<PhoneType2> formats, Optional<String> examples) {
        this.countryCode = Objects.requireNonNull(countryCode);
        this.mobileSupported = mobileSupported;
        this.fixedLineSupported = fixedLineSupported;
        this.nationalPatterns = Objects.requireNonNull(nationalPatterns);
        this.prefixes = Objects.requireNonNull(prefixes);
        this.formats = Objects.requireNonNull(formats);
        this.examples = Objects.requireNonNull(examples);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PhoneMetadata phoneMetadata = (PhoneMetadata) obj;
        // Every field takes part. Two Guava Optionals are equal when both are absent or both hold
        // equal values, so an absent field never matches a present one.
        return this.mobileSupported == phoneMetadata.mobileSupported && this.fixedLineSupported == phoneMetadata.fixedLineSupported && this.countryCode.equals(phoneMetadata.countryCode) && this.prefixes.equals(phoneMetadata.prefixes) && this.formats.equals(phoneMetadata.formats) && this.examples.equals(phoneMetadata.examples) && this.nationalPatterns.equals(phoneMetadata.nationalPatterns);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order countryCode, mobileSupported,
        // fixedLineSupported, nationalPatterns, prefixes, formats, examples. Booleans count as 1
        // or 0, and int overflow wraps. Example: with countryCode hash 7, true, false and the
        // first fold gives 7*31+1 = 218, then 218*31+0 = 6758 before the Optionals are folded in.
        return this.examples.hashCode() + ((this.formats.hashCode() + ((this.prefixes.hashCode() + ((this.nationalPatterns.hashCode() + (((((this.countryCode.hashCode() * 31) + (this.mobileSupported ? 1 : 0)) * 31) + (this.fixedLineSupported ? 1 : 0)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The booleans are boxed for the varargs call, and each Optional prints through its own
        // toString.
        return String.format("PhoneMetadata(%s, %s, %s, %s, %s, %s, %s)", this.countryCode, Boolean.valueOf(this.mobileSupported), Boolean.valueOf(this.fixedLineSupported), this.nationalPatterns, this.prefixes, this.formats, this.examples);
    }
}
