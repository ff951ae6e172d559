package app.list

import android.content.pm.PackageInfo
import android.content.pm.PermissionGroupInfo
import androidx.lifecycle.MutableLiveData
import com.peltara.shaded.slf4j.Logger
import app.privacy.advisor.PermissionGroupGranteesInfo
import app.privacy.advisor.ObleVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.viewmodel.BaseViewModel
import app.util.NetworkConnectivityObserver
import rx.Scheduler
import app.holder4.PermissionProvider
import com.peltara.shaded.slf4j.LoggerFactory as Logging
import y01.MainScheduler
import app.analytics8.DeviceAnalyticsEvent

/**
 * Holds the permission-group lists and exposes UI state as a read-only StateFlow. The state starts
 * at AppPermissionsUiState(0) until it is updated.
 */
class AppPermissionsViewModel(
    private val obleVo: ObleVo,
    private val permissionGroupModels: PermissionGroupModels,
    permissionProvider: PermissionProvider,
    private val deviceAnalyticsEvent: DeviceAnalyticsEvent,
    private val networkConnectivityObserver: NetworkConnectivityObserver,
    backgroundScheduler: rx.Scheduler,
    mainScheduler: MainScheduler
) : BaseViewModel(networkConnectivityObserver) {
    /**
     * The injected scheduler types are stored as plain rx Schedulers, so later code depends only
     * on the Scheduler interface.
     */
    private val backgroundScheduler: Scheduler = backgroundScheduler
    private val mainScheduler: Scheduler = mainScheduler
    private val permissionGroups = ArrayList<PermissionGroupInfo>()
    private val filteredPermissionGroups = ArrayList<PermissionGroupInfo>()
    private val permissionGroupsLiveData = MutableLiveData<List<PermissionGroupInfo>>()
    private val filteredPermissionGroupsLiveData = MutableLiveData<List<PermissionGroupInfo>>()
    private val _uiState = MutableStateFlow(AppPermissionsUiState(0))
    val uiState: StateFlow<AppPermissionsUiState> = _uiState.asStateFlow()
    /**
     * Keyed by permission group name, for example "android.permission-group.CAMERA". The stored
     * values are already strings.
     */
    private val permissionStates = HashMap<String, String>()

    companion object {
        val logger: Logger = Logging.getLogger(AppPermissionsViewModel::class.java.name)
    }

    /**
     * Matches on package name only, with a linear scan over the grantees. An empty grantee list
     * always returns false.
     */
    fun containsPackage(packageInfo: PackageInfo, permissionGroupGranteesInfo: PermissionGroupGranteesInfo): Boolean {
        for (grantee in permissionGroupGranteesInfo.grantees) {
            if (packageInfo.packageName == grantee.packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Builds a fresh map on each call, one entry per label key. A group with no recorded state
     * contributes "false" rather than being left out, so all eight keys are always present.
     */
    fun buildPermissionLabels(): HashMap<String, String> {
        return hashMapOf(
            Pair("camera_access", getPermissionLabel("android.permission-group.CAMERA")),
            Pair("microphone_access", getPermissionLabel("android.permission-group.MICROPHONE")),
            Pair("contacts_access", getPermissionLabel("android.permission-group.CONTACTS")),
            Pair("phone_access", getPermissionLabel("android.permission-group.LOCATION")),
            Pair("sms_access", getPermissionLabel("android.permission-group.SMS")),
            Pair("calendar_access", getPermissionLabel("android.permission-group.CALENDAR")),
            Pair("storage_access", getPermissionLabel("android.permission-group.STORAGE")),
            Pair("body_sensors_access", getPermissionLabel("android.permission-group.DEVICE_SENSORS"))
        )
    }

    fun getPermissionLabel(str: String): String {
        // An absent key yields the literal "false". A present key yields its stored string
        // unchanged.
        return if (permissionStates.containsKey(str)) permissionStates[str].toString() else "false"
    }
}
