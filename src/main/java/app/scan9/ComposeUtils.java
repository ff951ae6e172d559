package app.scan9;

import app.assets.Asset;

/**
 * How the scan engine names resources in its log lines.
 */
public final class ComposeUtils {
    public ComposeUtils() {
    }

    /** The asset as a log line names it: its URI. */
    public static String describe(Asset asset) {
        return asset == null ? "null" : sanitize(asset.getUri());
    }

    /**
     * A URI for the log: an app's package URI as it is, a file's URI with only the file's name
     * after the scheme, so that the log holds no folder paths.
     */
    public static String sanitize(String uri) {
        if (uri == null || !uri.startsWith("file://")) {
            return uri;
        }
        int slash = uri.lastIndexOf('/');
        return slash < "file://".length() ? uri : "file://" + uri.substring(slash + 1);
    }
}
