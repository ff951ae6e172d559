/*
 * Reads an int index and a string reference, and resolves the reference through the pool's
 * strings.
 */
package arsc.table;

import java.io.DataInputStream;
import java.io.IOException;

import app.archive.ByteUtils;

public class IndexedStringEntry {
    public int index;
    public String value;
    public final StringPoolHolder stringPool;

    public IndexedStringEntry(final StringPoolHolder pool) {
        this.stringPool = pool;
    }

    public void read(final DataInputStream dataInput) throws IOException {
        this.index = ByteUtils.reverseInt(dataInput.readInt());
        final int valueRef = ByteUtils.reverseInt(dataInput.readInt());
        // A reference of -1 leaves value untouched, so it is null on a fresh entry; an unknown
        // reference gives an empty string.
        if (valueRef != -1) {
            this.value = (String) this.stringPool.strings.findString(valueRef).orElse("");
        }
    }
}
