/*
 * Watches three streams as soon as the view model is built: scan events from scanManager, and two
 * settings streams from telveRiaStateManager. Each emission goes to a handler constructed around
 * this view model. Every subscription is set up the same way and its handle is kept in disposables
 * from BaseViewModel. removeItem is the only public method, and it only touches removedItems.
 */
package app.dashboard2

import analytics.events.DeviceSecurityEvents
import app.account3.IndexedAction1Alt
import app.account3.RxActionAdapter
import app.analytics8.Action1Adapter
import app.analytics8.SwitchAction
import app.bootstrap.ErrorReportSubscriber
import app.devicescan.DeviceCautionThreat
import app.devicescan.DeviceScanThreat
import app.devicescan.ThreatType
import app.devicescan2.AppScanResult
import app.navigation2.Navigator
import app.privacy.settings.PrivacySettingsStore
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.peltara.shaded.slf4j.Logger
import dailycheckin.ErrorHandler
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import rx.Scheduler
import scheduling.AppScheduler
import weldedor.EventSource

class NetworkStatusViewModel(
    private val scanManager: EventSource,
    private val appNavigator: Navigator,
    private val resourceProvider: ResourceProvider?,
    private val telveRiaStateManager: PrivacySettingsStore,
    kpiEventDevice: DeviceSecurityEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    mainScheduler: AppScheduler?,
    ioScheduler: Scheduler?,
) : BaseViewModel(networkConnectivityObserver) {

    private val removedItems = mutableListOf<DeviceCautionThreat>()


    private val scanStateLiveData = MutableLiveData<AppScanResult>()

    private val deviceListLiveData = MutableLiveData<List<DeviceScanThreat>>()

    private val itemListLiveData = MutableLiveData<List<DeviceCautionThreat>>()

    init {
        // subscribeOn picks where the upstream observe() work runs, and observeOn moves each
        // callback onto mainScheduler. The second argument to subscribe receives stream errors.
        val dis1 = scanManager.observe()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(RxActionAdapter(22, ThreatUpdateHandler(this@NetworkStatusViewModel)),
                ErrorReportSubscriber(1))

        disposables.add(dis1)

        // Both settings subscriptions use the same scheduler pairing, but each has its own success
        // adapter and its own error handler bound to this view model.
        val dis2 = telveRiaStateManager.observeAlertsEnabled()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(IndexedAction1Alt(23, RootAccessThreatHandler(this@NetworkStatusViewModel)),SwitchAction(this@NetworkStatusViewModel, 12))

        disposables.add(dis2)


        val dis3 = telveRiaStateManager.observeAdvisorEnabled()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(Action1Adapter(27, PasscodeLockThreatHandler(this@NetworkStatusViewModel)),
                ErrorHandler(this@NetworkStatusViewModel,14))

        disposables.add(dis3)
    }

    fun removeItem(type: ThreatType) {
        // Takes the first item in the current itemListLiveData value whose type equals the
        // argument and removes that object from removedItems by equality. A null list or no match
        // leaves everything unchanged, and itemListLiveData itself is not changed here.
        itemListLiveData.value?.firstOrNull { it.type == type }?.let {
            removedItems.remove(it)
        }
    }


    companion object {
        val LOG: Logger = Loggers.getLogger(NetworkStatusViewModel::class.java.name)
    }

}
