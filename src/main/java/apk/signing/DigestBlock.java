package apk.signing;

import logging.Logger2;
import logging.Loggers;

import java.nio.ByteBuffer;

/**
 * Length-prefixed reader over one region that adds only a class logger.
 */
public final class DigestBlock extends LengthPrefixedReader {
    public static final Logger2 logger = Loggers.forClass(DigestBlock.class);

    public DigestBlock(ByteBuffer byteBuffer, int offset, int length) {
        super(byteBuffer, offset, length);
    }
}
