/*
 * Wraps a non-null Base64 text and decodes it to bytes or to a non-negative BigInteger. Equality
 * and hashing go by the wrapped text, so two values match only when their characters are
 * identical. decode accepts both the standard and the URL-safe alphabets and skips every other
 * character, including padding.
 */
package util.codec;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

import app.resources.AppUtils;

/**
 * A Base64 encoded string value.
 */
public class Base64String implements Serializable {

    public Base64String(String base64string) {
        // Rejecting null here lets equals, hashCode and decode use value without null checks.
        if (base64string == null) throw new IllegalArgumentException("The Base64 value must not be null");
        this.value = base64string;
    }

    public final String value;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Base64String) {
            String valueTwo = obj.toString();
            boolean result = value.equals(valueTwo);
            return result;
        }
        return false;
    }

    @Override
    public final String toString() { return this.value; }

    @Override
    public final int hashCode() { return this.value.hashCode(); }


    /**
     * Create an array of bytes by decoding this {@code Base64String} using Base64 decoding.
     * Characters outside the Base64 alphabets are skipped.
     */
    public final byte[] decode() {

        String string = this.value;
        byte[] array;

        // The null test cannot fail because the constructor rejects null; an empty value decodes
        // to an empty array.
        if (string != null && !string.isEmpty()) {
            byte[] input = string.getBytes(Charsets.UTF8);

            int length = input.length;
            // Upper bound of the decoded size: 6 bits for each input byte, divided by 8.
            long n = length * 6L >> 3;
            // For example, "QUI=" is 4 bytes long, so 3 output slots are allocated while only 2
            // get filled; the unused tail is cut off by the final copy.
            int num = (int) n;
            if (num != n) {
                throw new IllegalArgumentException(n + " cannot be cast to int without changing its value.");
            }

            byte[] output = new byte[num];

            int inIndex = 0;
            int outIndex = 0;

            while (inIndex < input.length) {

                // 4 base64 characters make up to 3 output bytes
                int count = 0;
                int bits = 0;

                // Collects up to four valid sextets per group. An invalid character consumes input
                // without advancing count, so one group can span more than four characters.
                while (count < 4 && inIndex < length) {
                    byte c = input[inIndex++];

                    // Branch-free classification of the character
                    int isUpper = AppUtils.greaterThan(c, 64) & AppUtils.lessThan(c, 91);
                    int isLower = AppUtils.greaterThan(c, 96) & AppUtils.lessThan(c, 123);
                    int isDigit = AppUtils.greaterThan(c, 47) & AppUtils.lessThan(c, 58);
                    int isPlusOrMinus = AppUtils.equalTo(c, 45) | AppUtils.equalTo(c, 43);
                    int isSlashOrUnderscore = AppUtils.equalTo(c, 47) | AppUtils.equalTo(c, 95);

                    // The sextet value of the character, or -1 if it is not in the alphabet
                    int sextet = AppUtils.select(isUpper, c - 65, 0)
                            | AppUtils.select(isLower, c - 71, 0)
                            | AppUtils.select(isDigit, c + 4, 0)
                            | AppUtils.select(isPlusOrMinus, 62, 0)
                            | AppUtils.select(isSlashOrUnderscore, 63, 0)
                            | AppUtils.select(isUpper | isLower | isDigit | isPlusOrMinus | isSlashOrUnderscore, 0, -1);

                    if (sextet >= 0) {
                        // Sextets fill a 24-bit word from the top: the first occupies bits 18-23
                        // and the fourth occupies bits 0-5.
                        bits |= sextet << 18 - count * 6;
                        count++;
                    }
                }

                // A lone trailing sextet carries only 6 bits, too few for a byte, so it is
                // dropped; 2, 3 or 4 sextets give 1, 2 or 3 bytes. For example, "QUI" gives
                // sextets 16, 20 and 8, so bits = 0x414200, which yields bytes 0x41 and 0x42.
                if (count >= 2) {
                    output[outIndex++] = (byte) (bits >> 16);
                    if (count >= 3) {
                        output[outIndex++] = (byte) (bits >> 8);
                        if (count >= 4) {
                            output[outIndex++] = (byte) bits;
                        }
                    }
                }
            }

            // Trims the buffer to the bytes actually written.
            array = Arrays.copyOf(output, outIndex);

        } else {
            array = new byte[0];
        }

        return array;
    }

    public final BigInteger toBigInteger() {
        byte[] bytes = this.decode();
        // Signum 1 reads the bytes as a big-endian unsigned magnitude, so a set high bit never
        // makes the result negative, and no bytes give zero.
        BigInteger bigInteger = new BigInteger(1, bytes);
        return bigInteger;
    }
}
