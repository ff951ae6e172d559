/*
 * Wraps a byte range of a buffer as a length-prefixed reader and adds public entries and complete
 * fields that only outside code fills in.
 */
package apk.signing;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AdditionalAttributeBlock extends LengthPrefixedReader {
    public ArrayList entries;
    public boolean complete;

    public AdditionalAttributeBlock(ByteBuffer byteBuffer, int offset, int length) {
        super(byteBuffer, offset, length);
    }
}
