/*
 * Builds the persisted, periodic task description that runs the VPN config fetch through
 * VpnConfigTaskExecutorFactory. Retry backoff and the interval come from VpnConfigTaskTimings.
 */
package app.config5

import app.os.AndroidVersionUtils
import app.taskinfo.Task
import app.task2.TaskInfo
import com.peltara.plugin.pelvilor.vpn.vpnconfig.VpnConfigTaskExecutorFactory

class VpnConfigTaskGenerator(private val androidVersionUtils: AndroidVersionUtils) : TimeProvider {
    override fun getTime(): Task {
        val tagBuilder = TaskInfo.Builder(
            VpnConfigTaskExecutorFactory::class.java,
            "GET_VPN_CONFIG_TAG_SCHEDULED"
        )
        tagBuilder.setBackoffCriteria(
            1,
            VpnConfigTaskTimings.BACKOFF_DELAY,
            true
        )
        tagBuilder.requiredNetworkType = 1
        tagBuilder.persisted = true
        tagBuilder.setInterval(VpnConfigTaskTimings.INTERVAL)
        if (androidVersionUtils.isSdkAtLeast(30)) {
            // On SDK 30 or newer this overwrites the value 1 set above, because the last
            // assignment before build() is the one used.
            tagBuilder.requiredNetworkType = 0
        }
        return tagBuilder.build()
    }
}
