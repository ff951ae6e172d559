package app.assets;

public interface DepthAware {
    /**
     * @return The depth of this node in the scanned tree
     */
    int getDepth();

    /**
     * AbstractScanNode answers this purely by whether the node implements ShareableScanNode.
     */
    boolean isShareable();
}
