/*
 * Captures a StatFs snapshot of the root filesystem at construction, alongside a new
 * PolicyFileExtractor.
 */
package app.device2;

import android.os.StatFs;

public final class StorageInfoHolder {
    public final StatFs statFs;
    public final PolicyFileExtractor extractor;

    public StorageInfoHolder() {
        statFs = new StatFs("/");
        extractor = new PolicyFileExtractor();
    }
}
