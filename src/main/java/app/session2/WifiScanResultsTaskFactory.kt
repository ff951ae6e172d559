/*
 * Builds the persisted task description for Wi-Fi scan results, tagged with a fixed name and run
 * by WifiScanResultsTaskExecutorFactory.
 */
package app.session2

import android.os.Build
import app.device2.SdkVersion
import app.task2.Task2
import app.task2.TaskSnapshot
import com.att.mobilesecurity.ui.network.wifi_security.scan_results.WifiScanResultsTaskExecutorFactory

class WifiScanResultsTaskFactory(
    private val androidVersionUtils: SdkVersion,
) : ConfigSource {

    /**
     * A new builder is made on every call, so each call returns a separately built snapshot.
     */
    override fun getSource(): TaskSnapshot {

            val taskBuilder =
                Task2.Builder(
                    WifiScanResultsTaskExecutorFactory::class.java,
                    "WIFI_SCAN_RESULTS_TASK_TAG"
                )
                    .apply {
                        networkType = 1
                        persisted = true
                    }
            // From Android 11 on, the task uses network type 0.
            if (SdkVersion.isSdkAbove(Build.VERSION_CODES.R)) {
                // This later assignment overrides the networkType of 1 set in apply. When the
                // check is false, the task keeps 1.
                taskBuilder.networkType = 0
            }
            return taskBuilder.build()
        }
}
