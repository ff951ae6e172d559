/*
 * Extends IndexedStringEntry with a name and a label, each read as a further string reference
 * after the base pair.
 */
package arsc.table;

import java.io.DataInputStream;
import java.io.IOException;

import app.archive.ByteUtils;

public final class StringPairEntry extends IndexedStringEntry {
    public String name;
    public String label;

    public StringPairEntry(final StringPoolHolder pool) {
        super(pool);
    }

    @Override
    public void read(DataInputStream dataInput) throws IOException {
        super.read(dataInput);

        final int nameRef = ByteUtils.reverseInt(dataInput.readInt());
        this.name = (nameRef == -1) ? "" : (String) this.stringPool.strings.findString(nameRef).orElse("");

        final int labelRef = ByteUtils.reverseInt(dataInput.readInt());
        this.label = (labelRef == -1) ? "" : (String) this.stringPool.strings.findString(labelRef).orElse("");
    }

}
