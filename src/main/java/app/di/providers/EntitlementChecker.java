/*
 * Answers the REST client's availability check from OTA matcher entries, comparing them with the
 * current build number. The storage is fetched through the provider on every call rather than
 * cached.
 */
package app.di.providers;

import com.peltara.restclient.Availability;

import app.config2.BuildInfo2;
import ota.OtaEntries;
import app.ota.OtaStorage;

public final class EntitlementChecker implements Availability {
    public final qo0.a_2 sessionProvider;
    public final BuildInfo2 usageInfo;

    public EntitlementChecker(qo0.a_2 sessionSource, BuildInfo2 buildInfo2) {
        this.sessionProvider = sessionSource;
        this.usageInfo = buildInfo2;
    }

    @Override
    public final boolean isAvailable() {
        // The first entry of type 3 decides: enabled and the build number reaches its threshold
        for (OtaEntries.OtaEntry otaEntry : ((OtaStorage) this.sessionProvider.get()).getMatchers()) {
            if (otaEntry.type == 3) {
                // Example: buildNumber 120 with an enabled entry of threshold 100 gives true; a
                // threshold of 130, or a disabled entry, gives false.
                return otaEntry.enabled && this.usageInfo.buildNumber >= otaEntry.threshold;
            }
        }
        // Reached when no entry has type 3, including when the matcher list is empty.
        return false;
    }
}
