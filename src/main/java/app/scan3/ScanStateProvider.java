/*
 * Builds a ScanEvent2 snapshot from the shared ScanProgress singleton plus a cached count of
 * scannable resources. The count is fetched from SecurityResourceManager when it is zero or older
 * than 30 seconds. Both cache fields are volatile, so other threads read their latest values.
 */
package app.scan3;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.resourcedata.SecurityResourceManager;

import scanner.ScanProgress;

import app.security.event.ResourceVerifier;
import app.security.event.ScanEvent2;

import app.animation.Messages;

public final class ScanStateProvider {

    public volatile long cacheExpiry = 0;
    public volatile int cachedAppCount = 0;
    public final ResourceVerifier settingsSource;
    public final Logger logger;

    public ScanStateProvider(ResourceVerifier resourceVerifier) {
        int initState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(ScanStateProvider.class.getName());
        this.settingsSource = resourceVerifier;
    }

    public final ScanEvent2 currentScanState() {
        ScanEvent2 autoValue_ScanState;
        ScanProgress scanProgress = ScanProgress.INSTANCE;
        // A zero count counts as not cached, so an empty resource list is queried again on every
        // call instead of being kept for 30 seconds.
        if (cachedAppCount == 0 || System.currentTimeMillis() > cacheExpiry) {
            settingsSource.getClass();
            cachedAppCount = SecurityResourceManager.getInstance().getScannableResources().size();

            // For example, a refresh at 1,000,000 ms keeps the count until the clock passes
            // 1,030,000 ms.
            cacheExpiry = System.currentTimeMillis() + 30*1000;//30 seconds
        }


        // When no scan is running, the recorded phase is ignored and NOT_SCANNING is reported.
        ScanProgress.ScanPhase scanPhase = scanProgress.running ? scanProgress.phase : ScanProgress.ScanPhase.NOT_SCANNING;

        //scanState, currentAppNumber, totalNumApps, totalNumAppsNotScanning, lastScanTime

        if (scanPhase == null) {
            // Reached only when a scan is running but no phase is recorded.
            throw new NullPointerException("Null scanState");
        } else {
            int scanCount = scanProgress.scanCount;
            int installedPackageCount = scanProgress.installedPackageCount;
            int appCount = cachedAppCount;
            long last = scanProgress.getLastScanTime();
            // b is 1|2|4|8, which equals 15 and marks all four counted properties as set, so the
            // check below passes.
            byte b = (byte) ((byte) ((byte) ((byte) 1 | 2) | 4) | 8);
            if (b == 15) {
                // The arguments are the phase, ScanProgress.scanCount, installedPackageCount, the
                // cached resource count and the last scan time, in that order.
                autoValue_ScanState =
                new ScanEvent2(
                scanPhase,
                scanCount,
                installedPackageCount, appCount, last);
                return autoValue_ScanState;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                if ((b & 1) == 0) {
                    stringBuilder.append(" currentAppNumber");
                }

                if ((b & 2) == 0) {
                    stringBuilder.append(" totalNumApps");
                }

                if ((b & 4) == 0) {
                    stringBuilder.append(" totalNumAppsNotScanning");
                }

                if ((b & 8) == 0) {
                    stringBuilder.append(" lastScanTime");
                }

                throw new IllegalStateException(Messages.concat("Missing required properties:", stringBuilder));
            }
        }
    }
}
