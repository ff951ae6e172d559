/*
 * View model for the threat alerts screen. It holds a threat count and two threat lists that other
 * classes fill, and turns a chosen threat into an event that launches ThreatDetailsFragment.
 */
package app.devicescan2

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.analytics8.DeviceAnalyticsTracker
import com.peltara.shaded.slf4j.LoggerFactory as LogFactory
import app.navigation2.FragmentLaunch
import app.schedulers.MainScheduler
import app.threats.AppInfoProvider
import app.threats.IxveTecInfo
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler
import rx.Scheduler

/**
 * [BaseViewModel] for managing device threats
 */
class DeviceScanViewModel2(private val ixveTecRetriever: AppInfoProvider, private val deviceAnalyticsEvent: DeviceAnalyticsTracker,
                           ioScheduler: Scheduler, mainScheduler: MainScheduler) : BaseViewModel(null) {

    private val ioScheduler: Scheduler = ioScheduler
    private val mainScheduler: Scheduler = mainScheduler

    /**
     * ThreatsPartitionObserver calls i on these three with one list's size, its threats that have
     * appInfo and its threats that have none.
     */
    val threatCountLiveData = MutableLiveData<Int>()
    val threatsWithDetails = MutableLiveData<List<IxveTecInfo>>()
    val threatsWithoutDetails = MutableLiveData<List<IxveTecInfo>>()

    fun openThreatDetail(ixveTecInfo: IxveTecInfo) {
        val bundle = Bundle()
        // The detail screen receives only the threat's resource URI, under the THREAT_RESOURCE_URI
        // key of the launch bundle.
        bundle.putString("THREAT_RESOURCE_URI", ixveTecInfo.threat.resourceUri)
        emitEvent(FragmentLaunch(bundle, ThreatDetailsFragment::class.java))
    }

    companion object {
        private val logger: Logger = LogFactory.getLogger(DeviceScanViewModel2::class.java.name)
    }
}
