/*
 * Wraps a byte range as a length-prefixed reader and adds a class logger, with no parsing of its
 * own.
 */
package apk.signing;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.nio.ByteBuffer;

public final class DigestBlock extends LengthPrefixedReader {
    public static final Logger logger = LoggerFactory.getLogger(DigestBlock.class);

    public DigestBlock(ByteBuffer byteBuffer, int offset, int length) {
        super(byteBuffer, offset, length);
    }
}
