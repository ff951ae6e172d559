/*
 * Builds a persisted, periodic task tagged GET_VPN_CONFIG_TAG_SCHEDULED that runs through
 * VpnConfigTaskExecutorFactory. The task repeats every UPDATE_INTERVAL_MILLIS and takes
 * RETRY_INTERVAL_MILLIS as its backoff value. Its network requirement depends on the Android
 * version check.
 */
package vpn.config;

import androidversion.AndroidVersionUtils;
import com.peltara.plugin.pelvilor.vpn.vpnconfig.VpnConfigTaskExecutorFactory;
import kotlinjvm.Intrinsics;
import scheduling.Task;
import scheduling.TaskInfo;

public final class VpnConfigTaskGeneratorImpl
    implements VpnConfigTaskGenerator
{

    @Override
    public final Task createTask() {
        TaskInfo.Builder builder = new TaskInfo.Builder(VpnConfigTaskExecutorFactory.class, "GET_VPN_CONFIG_TAG_SCHEDULED");
        builder.setBackoffCriteria(1, VpnConfigConstants.RETRY_INTERVAL_MILLIS, true);
        builder.requiredNetworkType = 1;
        builder.persisted = true;
        builder.setPeriodicInterval(VpnConfigConstants.UPDATE_INTERVAL_MILLIS);
        // This overwrites the network requirement set above with 0 when isRecentVersion returns
        // true, so the value 1 holds only on other versions; the check must stay after that first
        // assignment.
        if (AndroidVersionUtils.isRecentVersion()) {
            builder.requiredNetworkType = 0;
        }
        return builder.build();
    }

    public VpnConfigTaskGeneratorImpl( AndroidVersionUtils androidversionutils)
    {
        Intrinsics.f(androidversionutils, "androidVersionUtils");
        androidVersionUtils = androidversionutils;
    }

    public final AndroidVersionUtils androidVersionUtils;
}
