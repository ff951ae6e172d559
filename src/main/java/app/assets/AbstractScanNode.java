package app.assets;

import app.scan.ShareableScanNode;

/**
 * Base scan node that records its depth in the scanned tree.
 */
public abstract class AbstractScanNode implements DepthAware {

    public final int depth;

    /**
     * The overriding class needs to pass its depth on the constructor
     *
     * @param depth How many layers deep into the tree we are
     */
    public AbstractScanNode(final int depth) {
        this.depth = depth;
    }

    /**
     * Constructor to set depth to 0 by default
     */
    public AbstractScanNode() {
        // With no depth given, the node counts as top level, depth 0.
        this.depth = 0;
    }

    /**
     * @return How many layers deep into the tree the given scanner is
     */
    @Override
    public int getDepth() {
        return this.depth;
    }

    /**
     * @return Whether the node runs; a node is enabled unless it says otherwise
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isShareable() {
        // Shareability is fixed by type. Only subclasses that also implement ShareableScanNode
        // answer true.
        if (this instanceof ShareableScanNode) {
            return true;
        } else {
            return false;
        }
    }

}
