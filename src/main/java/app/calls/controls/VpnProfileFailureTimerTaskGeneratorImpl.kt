/*
 * Builds the persisted scheduled-task description for the VPN profile re-fetch. It carries the
 * same tag that the failure task cancels by, a ten-minute minimum latency and flex enabled.
 */
package app.calls.controls

import android.os.Build
import com.peltara.plugin.pelvilor.vpn.evsaza.profilefailure.VpnProfileFailureTimerTaskExecutorFactory
import app.device2.SdkVersion
import app.task2.Task2
import app.task2.TaskSnapshot
import java.util.concurrent.TimeUnit

internal class VpnProfileFailureTimerTaskGeneratorImpl(private val androidVersionUtils: SdkVersion) :
    Lifecycled {
    override fun getSubscriptions(): TaskSnapshot {
        return with(
            Task2.Builder(
                VpnProfileFailureTimerTaskExecutorFactory::class.java,
                "FETCH_VPN_PROFILE_TAG_SCHEDULED"
            )
        ) {
            networkType = 1
            persisted = true
            // Ten minutes converts to 600000 milliseconds.
            minLatency = TimeUnit.MINUTES.toMillis(10L)
            hasFlex = true

            // on Android 11+ the network type is cleared
            if (androidVersionUtils.isSdkAbove(Build.VERSION_CODES.R)) {
                networkType = 0
            }
            // The SDK check runs before build, so its override of networkType ends up in the
            // snapshot.
            build()
        }
    }
}
