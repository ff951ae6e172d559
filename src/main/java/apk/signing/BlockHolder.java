package apk.signing;

import logging.AppLogger;
import logging.AppLoggerFactory;

public final class BlockHolder {
    public static final AppLogger LOG = AppLoggerFactory.create(BlockHolder.class);
    public final EmptyBlock block;

    public BlockHolder(EmptyBlock signingBlock, long offset) {
        this.block = signingBlock;
    }
}
