package settings;

/**
 * The security settings' scan area.
 */
public interface ScanSettings {
    /** Reloads the scan settings before a scan. */
    void refresh();
}
