/*
 * Holds the app list screen's state. Apps selected so far go into a mutable list that is mirrored
 * to live data. The screen's UI state lives in a mutable state flow that is exposed read-only as
 * uiState. A tap on an item creates an AppItemClickHandler, which emits the navigation event.
 */
package app.list

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import app.analytics8.DeviceAnalyticsTracker
import app.privacy.advisor.AppPackageInfo
import app.privacy.advisor.PermissionGroupSource
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler

class AppListViewModel(
    val context : Application,
    val obleVo: PermissionGroupSource,
    val packageManager: PackageManager,
    val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    private val networkConnectivityObserver: NetworkMonitor,
    val ioScheduler: Scheduler,
    val mainScheduler: Scheduler,
    val permissionGroupModels: PermissionGroupModels
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * AppItemAddedHandler publishes selectedApps itself here, so observers receive the same list
     * instance each time.
     */
    val appListLiveData = MutableLiveData<List<AppPackageInfo>>()
    val selectedApps = ArrayList<AppPackageInfo>()

    /**
     * This flow is public and mutable, so any holder can replace the state; uiState is the
     * read-only view over it.
     */
    val uiStateFlow = MutableStateFlow(AppListUiState())
    val uiState : StateFlow<AppListUiState> = uiStateFlow.asStateFlow()

    /**
     * A tap on an app opens its permission details.
     */
    fun onItemClick(app: AppPackageInfo) {
        AppItemClickHandler(this).invoke(app)
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AppListViewModel::class.java.name)
    }
}
