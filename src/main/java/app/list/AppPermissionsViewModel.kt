/*
 * Keeps one app's permission-group data in plain lists, LiveData holders and a mutable StateFlow
 * that is exposed read-only as uiState. containsPackage checks a package against a group's
 * grantees by package name. buildPermissionLabels turns platform permission-group ids into access
 * keys by reading permissionGroupLabels through getPermissionLabel, so its result reflects
 * whatever that map holds at call time.
 */
package app.list

import android.content.pm.PackageInfo
import android.content.pm.PermissionGroupInfo
import androidx.lifecycle.MutableLiveData
import com.peltara.shaded.slf4j.Logger
import app.privacy.advisor.PermissionGroupGranteesInfo
import app.privacy.advisor.PermissionGroupSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import rx.Scheduler
import com.peltara.shaded.slf4j.LoggerFactory as Logging
import app.analytics8.DeviceAnalyticsTracker

/**
 * Holds the permission-group lists of one app, the groups it was granted and those it asked for
 * but was denied, and exposes them as UI state through a read-only StateFlow. The state starts
 * with both lists empty until it is updated.
 */
class AppPermissionsViewModel(
    val obleVo: PermissionGroupSource,
    val permissionGroupModels: PermissionGroupModels,
    val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    private val networkConnectivityObserver: NetworkMonitor,
    val ioScheduler: Scheduler,
    val uiScheduler: Scheduler
) : BaseViewModel(networkConnectivityObserver) {
    val permissionGroups = ArrayList<PermissionGroupInfo>()
    val pendingPermissionGroups = ArrayList<PermissionGroupInfo>()
    val permissionGroupsLive = MutableLiveData<List<PermissionGroupInfo>>()
    val filteredPermissionGroupsLive = MutableLiveData<List<PermissionGroupInfo>>()
    /**
     * Mutable backing state; callers outside should read uiState, which exposes the same value
     * without letting them emit.
     */
    val groupsFlow = MutableStateFlow(AppDetailsUiState())
    val uiState: StateFlow<AppDetailsUiState> = groupsFlow.asStateFlow()
    /**
     * Label map keyed by platform permission-group ids such as "android.permission-group.CAMERA";
     * getPermissionLabel reads from it.
     */
    val permissionGroupLabels = HashMap<String, String>()

    companion object {
        val logger: Logger = Logging.getLogger(AppPermissionsViewModel::class.java.name)
    }

    /**
     * Linear scan of the group's grantees that matches by package name rather than object
     * identity; an empty grantee list returns false.
     */
    fun containsPackage(packageInfo: PackageInfo, permissionGroupGranteesInfo: PermissionGroupGranteesInfo): Boolean {
        for (grantee in permissionGroupGranteesInfo.packageInfoList) {
            if (packageInfo.packageName == grantee.packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Builds a new map on every call from access keys to labels, for example "camera_access" gets
     * the label stored under "android.permission-group.CAMERA".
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

    /**
     * Returns the label stored for the given group id, or the literal text "false" when the id has
     * no entry.
     */
    fun getPermissionLabel(str: String): String {
        return if (permissionGroupLabels.containsKey(str)) permissionGroupLabels[str].toString() else "false"
    }
}
