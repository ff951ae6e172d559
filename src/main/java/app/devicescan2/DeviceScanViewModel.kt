/*
 * Holds the device scan screen's state as LiveData fields and records file-permission changes and
 * threat alerts for analytics. Some constructor parameters are re-exposed as properties declared
 * with a supertype, so a property's type can differ from its parameter's. The network hooks
 * inherited from BaseViewModel forward connectivity into deviceScanActive. syncFilePermissionState
 * compares live storage access with flags kept in SettingsStore and logs only when a stored flag
 * flips, so repeated calls are harmless.
 */
package app.devicescan2

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics6.StateCallbacks
import app.analytics8.DeviceAnalyticsTracker
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.analytics8.ThreatReporter
import app.device2.SdkVersion
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.navigation2.Navigator
import app.privacy.settings.PrivacySettingsStore
import app.scan3.ScanPreferences
import app.security.event.DeviceStateSource
import app.security.event.ScanResult2
import app.security.event.ScanThreadMonitor
import app.settings.SettingsNavigator
import app.settings4.SettingsStore
import app.ixvetec.IxveTecProvider
import app.util.DateFormatter2
import app.util.DefaultDateFormatter
import app.util.NetworkMonitor
import app.util.StoragePermissions
import app.viewmodel.BaseViewModel
import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.DeviceFeatureTracker
import analytics.events.DeviceSecurityEvents
import analytics.events.FeatureType
import analytics.events.PermissionEvents
import com.peltara.shaded.slf4j.Logger
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler
import schedulers.MainThreadScheduler
import weldedor.EventSource

class DeviceScanViewModel(
    application: Application,
    val scanEvent: Observable<ScanResult2>,
    val permissionStateObservable: Observable<PermissionResult>,
    val scanManager: EventSource,
    deviceStateFlow: ScanPreferences,
    val scanResultsSource: ScanThreadMonitor,
    val deviceAlertsState: IxveTecMapper,
    val permissionState: IxveTecMapper,
    val appUpdateNavigator: StoragePermissions,
    val threatFeedSource: SdkVersion,
    val telveRiaStateManager: PrivacySettingsStore,
    ixveTecMapper: SettingsNavigator,
    val preferencesManager: SettingsStore,
    val appNavigator: Navigator,
    val kpiEventDevice: DeviceSecurityEvents,
    deviceIdProvider: DefaultDateFormatter,
    val networkConnectivityObserver: NetworkMonitor,
    val deviceAlertsAnalyticsAttributes: ThreatReporter,
    val kpiEventDeviceFeature: DeviceFeatureTracker,
    val kpiEventPermissionChanged: PermissionEvents,
    val deviceAttributesManager: StateCallbacks,
    val featureEnabledAnalyticsProvider: FeatureEnabledAnalyticsProvider,
    ioScheduler: rx.Scheduler,
    mainScheduler: MainThreadScheduler,
    val deviceAnalyticsEvent: DeviceAnalyticsTracker
) : BaseViewModel(networkConnectivityObserver) {

    val context: Context = application
    /**
     * Each of these holds the constructor argument of the same name, declared with a type that
     * argument's class must conform to for the assignment to compile.
     */
    val deviceStateFlow: DeviceStateSource = deviceStateFlow
    val ixveTecMapper: IxveTecProvider = ixveTecMapper
    val deviceIdProvider: DateFormatter2 = deviceIdProvider
    val ioScheduler: Scheduler = ioScheduler
    val mainScheduler: Scheduler = mainScheduler

    val scanStatusMessage = MutableLiveData<String>()
    val scanInProgress = MutableLiveData<Boolean>()
    val scanResultState = MutableLiveData<AppScanResult>()

    val activeThreats = MutableLiveData<List<ThreatModel>>()
    val resolvedThreats = MutableLiveData<List<ThreatModel>>()
    val fileScanEnabled = MutableLiveData<Boolean>()
    val appScanEnabled = MutableLiveData<Boolean>()
    /**
     * Unlike its neighbours this one starts with a default model (switch off, no fix button, no
     * icon or message), so it holds a value before anything posts to it.
     */
    val rootAccessState = MutableLiveData<RootAccessThreatModel>(RootAccessThreatModel())
    val rootAccessFixable = MutableLiveData<Boolean>()
    val rootAccessSwitchOn = MutableLiveData<Boolean>()
    val fileScanPending = MutableLiveData<Boolean>()
    val appUpdateAvailable = MutableLiveData<Boolean>()
    val deviceScanActive = MutableLiveData<Boolean>()

    companion object {
        @JvmField
        val LOGGER: Logger = LoggerProvider.getLogger(DeviceScanViewModel::class.java.name)
    }

    /**
     * Network hooks from BaseViewModel; each hands the new availability to deviceScanActive
     * through i, true when available and false when lost.
     */
    override fun onNetworkAvailable() {
        deviceScanActive.i(true)
    }

    override fun onNetworkUnavailable() {
        deviceScanActive.i(false)
    }

    /**
     * Brings the stored file-access flags in line with the live storage permission and logs each
     * transition once. Example: granted flag true and access since revoked, so the last branch
     * clears the flag and logs enabled to false; a second call finds the flag already false and
     * logs nothing.
     */
    fun syncFilePermissionState() {
        val manager = preferencesManager
        val priorRequested = manager.getBoolean("pref_file_permission_requested", false)
        val globalHasPermission = appUpdateNavigator.hasStorageAccess()
        val analytics = kpiEventPermissionChanged
        // First call ever: mark that the check has run, and record a grant only when access
        // exists, since an absent granted flag already reads as false.
        if (!priorRequested) {
            manager.putBoolean("pref_file_permission_requested", true)
            if (globalHasPermission) {
                manager.putBoolean("pref_file_permission_granted", true)
                analytics.trackPermissionChanged("files access", "false", "enabled")
            }
        } else if (globalHasPermission) {
            if (!manager.getBoolean("pref_file_permission_granted", false)) {
                manager.putBoolean("pref_file_permission_granted", true)
                analytics.trackPermissionChanged("files access", "false", "enabled")
            }
        } else {
            val prevGranted = manager.getBoolean("pref_file_permission_granted", false)
            if (prevGranted) {
                manager.putBoolean("pref_file_permission_granted", false)
                analytics.trackPermissionChanged("files access", "enabled", "false")
            }
        }
    }

    /**
     * Logs one DETECTED device-security alert; isAppThreat picks both the label and the alert
     * type, and the same current date fills both date arguments. The status 200 and the literal
     * string "null" are passed as fixed values.
     */
    fun reportThreatDetected(isAppThreat: Boolean) {
        val pathLabel = if (isAppThreat) "App threat detected" else "File threat detected"
        val statusEnum = AlertState.DETECTED
        val segmentEnum = FeatureType.DEVICE_SECURITY
        val enabledEnum = if (isAppThreat) AlertType.MALICIOUS_APP_FOUND else AlertType.MALICIOUS_FILE_FOUND
        val currentDate = deviceIdProvider.currentDate()
        kpiEventDevice.logThreatAlert(
            200, "null", pathLabel,
            statusEnum.value, segmentEnum.value,
            enabledEnum.value, currentDate, currentDate
        )
    }
}
