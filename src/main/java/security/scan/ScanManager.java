/*
 * Holds the process-wide scan state in a single instance built by a static initializer when the
 * class is first used. That initializer zeroes threshold, enabled, last scan time and scan count,
 * and sets phase to NOT_SCANNING. It also counts installed packages once through the
 * ApplicationProvider from ServiceLocator, so the locator must be able to supply it before
 * ScanManager is touched. getLastScanTime treats 0 as not yet loaded and then reads "last_scan"
 * from the private "timestamps" preferences.
 */
package security.scan;

import android.os.Build;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import android.content.pm.PackageManager;
import appcore.RiskColor;

public final class ScanManager extends ScanState {
    public static final ScanManager instance;
    public enum ScanPhase {
        NOT_SCANNING,
        HASHING,
        CLOUD_SCANNING,
        LOCAL_SCANNING;
    }
    /**
     * Volatile fields give readers on other threads the latest written value without locking.
     */
    public volatile long lastScanTime;
    public volatile int scanCount;
    public volatile int installedPackageCount;
    public volatile ScanPhase phase;

    public final long getLastScanTime() {
        if (this.lastScanTime == 0L) {
            // If the stored value is also 0, the field stays 0 and the next call reads preferences
            // again.
            lastScanTime = ServiceLocator.get(ApplicationProvider.class).application().getSharedPreferences("timestamps", 0).getLong("last_scan", 0L);
            ServiceLocator.get(ApplicationProvider.class).application().getSharedPreferences("timestamps", 0).edit().putLong("last_scan", lastScanTime).apply();
        }
        return this.lastScanTime;
    }

    static {
        ScanManager local = new ScanManager();
        ScanState.Availability enabled = Availability.Enabled;
        local.threshold = (float)0;
        local.enabled = false;
        local.lastScanTime = 0L;
        local.scanCount = 0;
        // API 33 and up pass flags 0 as PackageInfoFlags, while older levels pass them as an int. The
        // count is taken once, at class load.
        if (Build.VERSION.SDK_INT >= 33) {
            local.installedPackageCount = ServiceLocator.get(ApplicationProvider.class).application().getPackageManager().getInstalledPackages(PackageManager.PackageInfoFlags.of(0L)).size();
        } else {
            int no_cft = 0;
            local.installedPackageCount = ServiceLocator.get(ApplicationProvider.class).application().getPackageManager().getInstalledPackages(no_cft).size();
        }
        local.phase = ScanPhase.NOT_SCANNING;
        RiskColor green = RiskColor.GREEN;
        instance = local;
    }
}
