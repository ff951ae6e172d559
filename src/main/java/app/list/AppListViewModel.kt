package app.list

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import app.analytics8.DeviceEventsProvider
import app.privacy.advisor.AppPackageInfo
import app.privacy.advisor.PrivacyGroupsUtility
import app.scan9.ComposeUtils
import app.util.NetworkConnectivityObserver
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler

class AppListViewModel(
    private val context : Application,
    private val obleVo: PrivacyGroupsUtility,
    val packageManager: PackageManager,
    private val deviceAnalyticsEvent: DeviceEventsProvider,
    private val networkConnectivityObserver: NetworkConnectivityObserver,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val permissionGroupModels: PermissionGroupModels
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * Apps list for observers; the add handler feeds it selectedApps after each addition.
     */
    val appListLiveData = MutableLiveData<List<AppPackageInfo>>()
    /**
     * Keeps apps in the order they were added; repeats are not filtered out.
     */
    val selectedApps = ArrayList<AppPackageInfo>()

    /**
     * uiStateFlow is the writable source; uiState is the read-only state derived from it.
     */
    val uiStateFlow = MutableStateFlow(AppListUiState())
    val uiState : StateFlow<AppListUiState> = ComposeUtils.liveDataToState(uiStateFlow)

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AppListViewModel::class.java.name)
    }
}
