/*
 * Holds one type chunk's configuration fields and entries, plus a helper that turns a packed
 * two-byte code into text.
 */
package arsc.table;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import q01.b_2;
import q01.c_2;

public final class TableType {
    public static final b_2 LOG = c_2.c(TableType.class);
    public int typeId;
    public int flags;
    public int entryCount;
    public int entriesStart;
    public short mcc;
    public short mnc;
    public int locale;
    public HashMap<Integer, ResourceEntry> entries;
    public HashMap<String, Integer> indexByName;
    public ResourceTable table;
    public StringPool globalStrings;
    public StringPool keyStrings;
    
    public TableType() {
    }
    
    /**
     * An array that is not two bytes long, or is two zero bytes, gives "". With the first byte's
     * high bit clear, the two bytes are returned as ASCII. Otherwise three 5-bit fields are each
     * offset by n; for example, {0x84, 0x20} with n = 'a' gives "abb". A null array throws
     * NullPointerException.
     */
    public static String decodePackedLocale(final int n, final byte[] array) {
        if (array.length == 2 && (array[0] != 0 || array[1] != 0)) {
            if ((array[0] & 0x80) == 0x0) {
                return new String(array, StandardCharsets.US_ASCII);
            }
            // three 5-bit letters packed into two bytes
            final byte[] array2 = new byte[3];
            array2[0] = (byte)((array[1] & 0x1F) + n);
            array2[1] = (byte)(((array[1] & 0xE0) >>> 5) + n + ((array[0] & 0x3) << 3));
            array2[2] = (byte)(n + ((array[0] & 0x7C) >>> 2));
            return new String(array2, StandardCharsets.US_ASCII);
        }
        else {
            return "";
        }

    }
    
}
