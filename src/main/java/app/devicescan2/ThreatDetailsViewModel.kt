/*
 * Holds the state behind the threat details screen and acts on a selected threat, deleting it
 * through the remove-task launcher and logging analytics for alerts, confirmation prompts and
 * clicks. The selected threat and confirm visibility live in LiveData, while the UI state and the
 * two delete-pending flags are exposed as read-only StateFlows over private mutable ones. The
 * analytics calls read appAlertState to choose app or file screen names and read selectedThreat to
 * attach threat types, so both should be set before tracking.
 */
package app.devicescan2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import analytics.events.AlertType
import analytics.events.DeviceSecurityEvents
import analytics.events.FeatureType
import app.account.AppScreen
import app.analytics8.DeviceAnalyticsTracker
import app.navigation2.FragmentStackHelper
import app.security.event.AppEvent
import app.security.event.RemoveTaskLauncher
import app.security.event.ThreatFormatter
import app.security.event.ThreatIgnoreHandler
import app.threats.AppInfoProvider
import app.threats.IxveTecInfo
import app.util.DateFormatter
import app.util.DateFormatterImpl
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.viewmodel.BaseViewModel
import com.peltara.plugin.security.events.EventStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.Scheduler
import scan.incident.FileTarget
import scan.incident.PackageTarget
import scheduling.CustomScheduler
import securityutils.ThreatFormatterImpl
import settings.nav.AppStoreLauncher
import threat.ui2.ThreatDetailsScreenUiState
import java.util.Locale

class ThreatDetailsViewModel(
    private val appContext: Application,
    private val ixveTecRetriever: AppInfoProvider,
    private val notificationEventObservable: Observable<AppEvent>,
    private val deleteThreatAction: RemoveTaskLauncher,
    private val ignoreThreat: ThreatIgnoreHandler,
    eventStore: EventStore,
    private val eventStoreParam: AppStoreLauncher,
    private val networkConnectivityObserver: NetworkMonitor,
    observeScheduler: rx.Scheduler,
    ioScheduler: CustomScheduler,
    computationScheduler: rx.Scheduler,
    private val navigationEvents: ResourceProvider,
    private val kpiEventDevice: DeviceSecurityEvents,
    private val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    private val navigationManager: FragmentStackHelper,
    deviceInfo: DateFormatterImpl,
    securityUtils: ThreatFormatterImpl
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * Constructor parameters are stored again as private fields typed by their supertypes, so the
     * rest of the class sees CustomScheduler as a Scheduler and the Impl classes only through
     * their interfaces.
     */
    private val observeScheduler: Scheduler = observeScheduler

    private val ioScheduler: Scheduler = ioScheduler

    private val computationScheduler: Scheduler = computationScheduler

    private val deviceInfo: DateFormatter = deviceInfo

    private val securityUtils: ThreatFormatter = securityUtils

    val selectedThreat = MutableLiveData<IxveTecInfo>()

    val confirmVisible = MutableLiveData<Boolean>()

    private val appAlertStateFlow = MutableStateFlow(ThreatDetailsScreenUiState())


    /**
     * Read-only view of appAlertStateFlow, so only this class can change the UI state.
     */
    val appAlertState: StateFlow<ThreatDetailsScreenUiState> = appAlertStateFlow.asStateFlow()

    private val deleteAppPendingState = MutableStateFlow(false)
    val deleteAppPendingFlow = deleteAppPendingState.asStateFlow()

    private val deleteFilePendingState = MutableStateFlow(false)
    val deleteFilePendingFlow = deleteFilePendingState.asStateFlow()

    fun deleteThreat(context: ComponentActivity, threat: IxveTecInfo) {
        // Threats with appInfo take the package path: the delete prompt is tracked, and the
        // launcher gets the APK file, a PackageTarget and RemoveThreatCallback. Other threats take
        // the file path: no prompt is tracked, the file argument is null, and a FileTarget is
        // built from the threat's manifest package, identifier and hash bytes, with
        // ThreatRemovalCallback.
        if (threat.appInfo != null) {
            trackDeleteConfirmation()
            deleteThreatAction.launch(context, threat.apkFile, PackageTarget(threat.appInfo), RemoveThreatCallback(this))
        } else {
            deleteThreatAction.launch(
                context,
                null,
                FileTarget(threat.threat.manifestPackage, threat.threat.identifier, threat.threat.fileHash.toByteArray()),
                ThreatRemovalCallback(this)
            )
        }
    }

    fun trackMalwareFound(currentScan: Int, action: String, threatType: String?, isApp: Boolean) {
        // The alert type follows isApp. The second argument is always null, and the two date
        // arguments come from separate currentDate calls.
        kpiEventDevice.logThreatAlert(
            currentScan,
            null,
            threatType,
            action,
            FeatureType.DEVICE_SECURITY.value,
            (if (isApp) AlertType.MALICIOUS_APP_FOUND else AlertType.MALICIOUS_FILE_FOUND).value,
            deviceInfo.currentDate(),
            deviceInfo.currentDate()
        )
    }

    fun trackDeleteConfirmation() {
        // Both lines read appAlertState.value.isApp, so the screen name and the prompt text always
        // agree on app versus file.
        val screenName = if (appAlertState.value.isApp) AppScreen.APP_THREAT_ALERT_DETAILS.value else AppScreen.FILE_THREAT_ALERT_DETAILS.value
        val elementText = if (appAlertState.value.isApp) "delete app confirmation prompt" else "delete file confirmation prompt"
        // buildThreatTypesParams returns null when no threat is selected, and the event then
        // carries no params.
        deviceAnalyticsEvent.trackModalShown(screenName, elementText, buildThreatTypesParams(selectedThreat.value))
    }

    /**
     * screenName defaults from the UI state at call time and target defaults to null. Because
     * interaction follows these defaulted parameters, callers that omit them must pass interaction
     * by name.
     */
    fun trackInteraction(
        screenName: String = if (appAlertState.value.isApp) AppScreen.APP_THREAT_ALERT_DETAILS.value else AppScreen.FILE_THREAT_ALERT_DETAILS.value,
        objectType: String,
        elementText: String,
        target: String? = null,
        interaction: String
    ) =
        deviceAnalyticsEvent.trackElementClick(
            objectType,
            screenName,
            elementText,
            target,
            interaction,
            buildThreatTypesParams(selectedThreat.value)
        )

    companion object {
        val LOG = LoggerFactory.getLogger(ThreatDetailsViewModel::class.java.name)

        // Lists the distinct threat types of the selected threat as "[type1,type2]"
        fun buildThreatTypesParams(selectedThreat: IxveTecInfo?) =
            selectedThreat?.let {
                val types = mutableSetOf<String>()
                it.threat.assessments.forEach { assessment ->
                    types.add(assessment.threatType.internalName)
                }
                // Example: assessments with types Alpha, beta, Alpha collect into the
                // insertion-ordered set {Alpha, beta}, fold to "[alpha,beta," and lose the
                // trailing comma, giving "[alpha,beta]". No assessments fold to "[" alone, which
                // dropLast empties, so the value is "]". Types that differ only in case stay
                // separate in the set and repeat after lowercasing.
                mapOf("threat_types" to types.fold("[") { result: String, type: String ->
                    result + type.lowercase(Locale.ROOT) + ','
                }.dropLast(1) + "]")
            }
    }


}
