/*
 * Keeps a reference to an EmptyBlock; the offset argument is accepted but not stored.
 */
package apk.signing;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class BlockHolder {
    public static final Logger LOG = LoggerFactory.getLogger(BlockHolder.class);
    public final EmptyBlock block;

    public BlockHolder(EmptyBlock signingBlock, long offset) {
        this.block = signingBlock;
    }
}
