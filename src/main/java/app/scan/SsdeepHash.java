/*
 * Computes an ssdeep-style fuzzy hash of one zip entry, used here for resources.arsc. computeHash
 * streams the entry through a rolling hash and two multiply-xor piece hashes, emitting a character
 * from the 64-entry alphabet whenever the rolling hash hits a trigger point. It rescans with a
 * halved block size while the first signature is shorter than 32 characters. bytesToString turns
 * the collected bytes into the two signatures of the result, which has the form block:sig1:sig2.
 */
package app.scan;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class SsdeepHash {
    /**
     * Filled once in the static block; piece-hash values taken mod 64 index into it.
     */
    public static final byte[] alphabet = new byte[64];

    static {
        String alphabet_filler = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for(int i = 0; i < 64; i++)
            alphabet[i] = (byte)alphabet_filler.charAt(i);
    }

    public static String bytesToString(final int howMany, final byte[] value)
    {
        // Returns empty when fewer bytes are available than requested; otherwise each of the first
        // howMany bytes becomes one char.
        if ( value.length < howMany )
            return "";

        String RC = "";
        for ( int i = 0; i < howMany; i++ )
            RC += (char)value[i];
        return RC;
    }

    /**
     * Compute ssdeep hash for a resources.arsc file from the root apk file
     * <p>
     * @param archive the root .apk file
     * @param resourceEntry the resources.arsc entry in the archive
     * @return the result string, or an empty string on error
     */
    public static String computeHash(final ZipFile archive, final ZipEntry resourceEntry) {
        // The hash string
        byte[] hashString1 = new byte[65];
        // sig1 is capped at 64 characters and sig2 at 32, so each array has one spare slot.
        byte[] hashString2 = new byte[33];
        String RC = "";
        byte[] buffer = null;
        InputStream inputStream = null;
        long  arsc_length;
        long  div;
        long  offs;
        long  l;
        long  fnv_hash1;
        long  fnv_hash2;
        long  roll_hash;
        long  roll_h1, roll_h2, roll_h3;
        int[] roll_c;
        long  j;
        int   i;
        int   k = 0;
        int   k2 = 0;
        int   in;
        long FNV_INIT = 0x28021967L;
        long FNV_PRIME = 0x01000193L;
        long bytes_to_read = 8192;
        boolean end_flag;


        try {
            arsc_length = resourceEntry.getSize();
            l = arsc_length;
            div = 3;
            // Picks the smallest block size 3·2^n for which 64 blocks cover the entry: for 1000
            // bytes, 192, 384 and 768 are too small, so div becomes 24 (24·64 = 1536); an unknown
            // size of -1 keeps 3.
            while((div << 6) < l)
                div = div << 1;


            buffer = new byte[8192];
            end_flag = false;

            while(!end_flag)
            {
                fnv_hash1 = FNV_INIT;
                fnv_hash2 = FNV_INIT;
                roll_hash = 0L;
                roll_h1 = 0L;
                roll_h2 = 0L;
                roll_h3 = 0L;
                roll_c = new int[7];
                offs = 0;
                j = 0;
                k = 0;
                k2 = 0;

                // Each pass opens a new stream at the start of the entry, because a smaller div
                // needs a full rescan.
                inputStream = archive.getInputStream(resourceEntry);
                if ( inputStream == null )
                    return "";

                // Reading ends when read returns no data or once more than the declared size has
                // been consumed; with size -1 or 0 nothing is hashed and the result is "3::".
                while (offs <= l) {
                    in = inputStream.read(buffer, 0, (int) bytes_to_read);
                    if (in <= 0)
                        break;

                    offs += in;
                    for ( i = 0; i < in; i++) {
                        final int c = buffer[i] & 0xFF;

                        // Tracks a 7-byte window: roll_h1 is the byte sum of the window (the byte
                        // leaving roll_c is subtracted), roll_h2 is a position-weighted sum and
                        // roll_h3 is a shift-xor; masking with 0xFFFFFFFF emulates unsigned 32-bit
                        // wraparound, so a negative difference becomes a large positive value.
                        roll_h2 = ((roll_h2 - roll_h1) & 0xFFFFFFFFL) + (7 * c);
                        roll_h2 = roll_h2 & 0xFFFFFFFFL;
                        roll_h1 = ((roll_h1 + c) & 0xFFFFFFFFL) - roll_c[(int) (j % 7)];
                        roll_h1 = roll_h1 & 0xFFFFFFFFL;
                        roll_c[(int) (j % 7)] = c;
                        roll_h3 = ((roll_h3 << 5) & 0xFFFFFFFFL) ^ c;
                        roll_h3 = roll_h3 & 0xFFFFFFFFL;
                        roll_hash = roll_h1 + roll_h2 + roll_h3;
                        roll_hash = roll_hash & 0xFFFFFFFFL;
                        // Both piece hashes multiply and xor in each byte, kept to 32 bits; they
                        // differ only in when they are reset.
                        fnv_hash1 = ((fnv_hash1 * FNV_PRIME) & 0xFFFFFFFFL) ^ c;
                        fnv_hash1 = fnv_hash1 & 0xFFFFFFFFL;
                        fnv_hash2 = ((fnv_hash2 * FNV_PRIME) & 0xFFFFFFFFL) ^ c;
                        fnv_hash2 = fnv_hash2 & 0xFFFFFFFFL;

                        // A trigger at div ends a piece of sig1, whose character is the piece hash
                        // mod 64. At 63 characters k stops advancing and the hash is no longer
                        // reset, so later triggers overwrite the last slot.
                        if ((roll_hash % div) == (div - 1)) {
                            hashString1[k] = alphabet[(int)(fnv_hash1 % 64)];
                            if (k < 63) {
                                k++;
                                fnv_hash1 = FNV_INIT;
                            }
                        }

                        // The same rule applies to sig2 at twice the block size, capped at 32
                        // characters.
                        if ((roll_hash % (div * 2)) == ((div * 2) - 1)) {
                            hashString2[k2] = alphabet[(int)(fnv_hash2 % 64)];
                            if (k2 < 31) {
                                k2++;
                                fnv_hash2 = FNV_INIT;
                            }
                        }
                        j++;
                    }
                }

                // Adds a character for the unfinished tail piece; this is skipped when the final
                // rolling value is 0, which includes empty input.
                if (roll_hash != 0) {
                    hashString1[k] = alphabet[(int)(fnv_hash1 % 64)];
                    hashString2[k2] = alphabet[(int)(fnv_hash2 % 64)];
                    k++;
                    k2++;
                }
                // příliš krátký hash: zopakovat výpočet s polovičním dělitelem
                if ((div > 3) && (k < 32)) {
                    div = div / 2;
                } else {
                    end_flag = true;
                }
            }
            // Produces, for example, "24:" followed by up to 64 characters, ":" and up to 32
            // characters.
            RC = div + ":" + bytesToString(k, hashString1) + ":" + bytesToString(k2, hashString2);

        } catch ( FileNotFoundException e) {
            // A missing entry or any read failure yields "", which buildReport still adds to its
            // array.
            return "";
        } catch ( IOException e) {
            return "";
        }
        return RC;
    }
}
