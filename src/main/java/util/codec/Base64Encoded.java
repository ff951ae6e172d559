package util.codec;

import app.resources.AppUtils;

/**
 * A "marker" value class for {@code String} subclass containing base64 encoded data.
 *
 * <p>This class provides static encoding functions for producing a base64 encoded {@link String}.
 */
public final class Base64Encoded extends Base64String {

    public Base64Encoded(String base64string) { super(base64string); }

    /**
     * Creates a {@link Base64String} by Base64 encoding a byte sequence, without padding.
     *
     * @param array The byte sequence to encode.
     * @return A new {@link Base64String} representing the byte sequence.
     */
    public static Base64Encoded encode(byte[] array) {
        String encoded = "";
        // Null is treated as an empty array and encodes to an empty string.
        int    length = array == null ? 0 : array.length;

        if (length == 0) {
            return new Base64Encoded("");
        }

        int remaining  = length % 3;
        int end        = length - remaining;
        int sizeOfArray;

        if (length == 0) {
            sizeOfArray = 0;
        } else {
            // Each full 3-byte group takes 4 characters, and a tail of 1 or 2 bytes takes 2 or 3.
            // Example: 5 bytes give 4 + 3 = 7 characters.
            sizeOfArray = (end / 3) << 2;
            if (remaining != 0) {
                sizeOfArray = sizeOfArray + remaining + 1;
            }
        }

        byte[] output = new byte[ sizeOfArray ];

        int sextet0;
        int segment;

        int index = 0;
        int slot = 0;
        while (index < end) {
            // Packs three bytes big-endian into 24 bits; masking with 255 stops negative bytes
            // from sign-extending.
            sextet0 = (((array[index++] & 255) << 16) | ((array[index++] & 255) << 8)) | (array[index++] & 255);

            // A group of 4 sextets represents each 3 bytes that we receive.
            output[slot++] = AppUtils.encodeSextet(sextet0 >>> 18 & 63);
            output[slot++] = AppUtils.encodeSextet(sextet0 >>> 12 & 63);
            output[slot++] = AppUtils.encodeSextet(sextet0 >>> 6 & 63);
            output[slot++] = AppUtils.encodeSextet(sextet0 & 63);
        }

        remaining = length - end;
        if (remaining > 0) {
            // Encode the trailing one or two bytes into three or two characters, without padding
            segment = ((array[end] & 255) << 10) | (remaining == 2 ? (array[end + 1] & 255) << 2 : 0);

            if(remaining == 2) {
                byte c1 = AppUtils.encodeSextet(segment >> 12);
                // The tail always fills the last two or three slots of the output.
                output[sizeOfArray - 3] = c1;

                byte c2 = AppUtils.encodeSextet(segment >>> 6 & 63);
                output[sizeOfArray - 2] = c2;

                byte c3 = AppUtils.encodeSextet(segment & 63);
                output[sizeOfArray - 1] = c3;
            } else {
                byte c1 = AppUtils.encodeSextet(segment >> 12);
                output[output.length - 2] = c1;

                byte c2 = AppUtils.encodeSextet(segment >>> 6 & 63);
                output[output.length - 1] = c2;
            }
        }

        encoded = new String(output, Charsets.UTF8);

        return new Base64Encoded(encoded);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Base64Encoded) {
            String other = obj.toString();
            String value = super.value;
            return value.equals(other);
        }
        return false;
    }
}
