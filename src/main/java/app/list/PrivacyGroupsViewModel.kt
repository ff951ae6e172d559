package app.list

import account2.AccountSettingsProvider
import androidx.lifecycle.MutableLiveData
import app.analytics8.DeviceAnalyticsTracker
import app.events3.EventSource
import app.navigation2.Navigator
import app.privacy.advisor.PermissionGroupGranteesInfo
import app.privacy.advisor.PermissionGroupSource
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory as AppLoggers
import rx.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel responsible for loading privacy permission groups and their grantees.
 */
class PrivacyGroupsViewModel(
    private val accountSettingsProvider: AccountSettingsProvider,
    private val obleVo: PermissionGroupSource,
    val allowedPackages: PermissionGroupModels,
    private val appNavigator: Navigator,
    private val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    private val networkConnectivityObserver: NetworkMonitor,
    private val eventLogger: EventSource,
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler
):BaseViewModel(networkConnectivityObserver){

    // Sorted permission groups shown in the list
    private val _groups = MutableLiveData<List<PermissionGroupGranteesInfo>>()

    val groups = _groups

    private val _message = MutableLiveData<String>()

    val message=_message

    // Permission groups that have at least one grantee.
    val allowedGroups = ArrayList<PermissionGroupGranteesInfo>()

    companion object{
        val LOG: Logger = AppLoggers.getLogger(PrivacyGroupsViewModel::class.java.name)
    }

    // UI state exposed as StateFlow for Compose UI
    val _uiState = MutableStateFlow(PermissionListUiState())
    /**
     * Collectors get a read-only view; only this view model updates the state, which starts at
     * PermissionListUiState(), which holds no groups.
     */
    val uiState: StateFlow<PermissionListUiState> = _uiState.asStateFlow()//MutableStateFlow -> StateFlow

    private val _isPaid=MutableLiveData<Boolean>()
    val isPaid=_isPaid

    /**
     * A tap on a permission group opens the list of the apps that hold it.
     */
    fun onPermissionGroupClick(group: PermissionGroupGranteesInfo) {
        PermissionClickHandler(this).invoke(group)
    }

    /**
     * Loads permission groups and their grantees and updates the _groups,
     * and observes the paid state of the account.
     */
    fun loadPackageGroups(){
        // Clear groups collected by a previous load.
        allowedGroups.clear()
       // Only groups whose name is a key of permissionGroupModels pass through; the key set is
       // copied into a list on every emission.
       val disposable= obleVo.observeGranteesInfo(true)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .filter { ArrayList(allowedPackages.mModelsMap.keys).contains(it.permissionGroupInfo.name) }
            .subscribe(
                {groupGrantees->   //onNext
                    val isAccessAllowed=groupGrantees.packageInfoList.isNotEmpty()

                    // Only permission groups with grantees are added.
                    if(isAccessAllowed){
                        allowedGroups.add(groupGrantees)
                    }
                    // Each emission re-sorts and republishes the whole accumulated list, so
                    // observers see every group collected so far, not just the latest one.
                    _groups.value = allowedGroups.sortedWith(
                        PermissionOrderComparator(this)
                    )
                },{ throwable -> //onError
                }
            )
        // Each call to loadPackageGroups adds its own subscriptions here alongside any from
        // earlier calls.
        disposables.add(disposable)

        // Subscribe to isPaid
        val isPaidDisposable = accountSettingsProvider.observeSettings()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe { accountSettings ->
                _isPaid.value = accountSettings.isPaid
            }

        disposables.add(isPaidDisposable)
    }

}
