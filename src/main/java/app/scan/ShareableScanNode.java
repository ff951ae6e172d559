package app.scan;

/**
 * Marks a scan node that may be shared between scans ({@code AbstractScanNode.isShareable}).
 */
public interface ShareableScanNode {
}
