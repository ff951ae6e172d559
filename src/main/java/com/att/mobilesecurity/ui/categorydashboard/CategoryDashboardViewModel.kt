/*
 * Builds the four dashboard segment tabs from four status streams and turns connectivity changes
 * into dashboard action states. At construction, the init block combines the Rx status
 * observables. Each combined emission rebuilds the tab list through buildSegments, with a
 * badge-less list emitted first. The result is pushed into the segments LiveData, and the
 * subscription is registered with the inherited composite. The network callbacks emit idle or
 * refreshing states on actions. updateIdentityFeature writes a boolean preference that says
 * whether the identity tab was picked.
 */
package com.att.mobilesecurity.ui.categorydashboard

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics8.DeviceAnalyticsTracker
import app.animation.IdentityTextTransformation
import app.activation.CallsDashboardStateSource
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import dashboard2.CategoryDashboardShowcaseState
import dashboard.DashboardTab
import app.alert2.DeviceFeatureCategoryObserver
import app.devicepolicy.PreferenceStore
import app.devicepolicy.SharedPreferencesPermissionStore
import app.alerts.MyIdentityStateStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import analytics.events.PermissionEvents
import com.peltara.shaded.slf4j.LoggerFactory
import app.navigation2.Navigator
import app.status4.NetworkFeatureCategoryProvider
import app.nonetwork.NoNetworkUiState
import rx.Observable
import scheduling.Scheduler
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.UpgradeState
import status.tab.DisplayedStatusTabItem
import status.tab.ScreenType
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel

class CategoryDashboardViewModel(
    categoryProvider: NetworkFeatureCategoryProvider,
    identityStateStream: MyIdentityStateStream,
    idStateProvider: CallsDashboardStateSource,
    myDeviceStateObserver: DeviceFeatureCategoryObserver,
    private val kpiEventPermissionChanged: PermissionEvents,
    appNavigatorEvents: SharedPreferencesPermissionStore,
    private val appNavigator: Navigator,
    toastViewEvent: ToastReporter,
    private val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    private val networkConnectivityObserver: NetworkMonitor,
    private val preferences: SharedPreferences,
    subscribeScheduler: Scheduler,
    observeScheduler: rx.Scheduler,
) : BaseViewModel(networkConnectivityObserver) {
    /**
     * Keeps the constructor argument under the wider PreferenceStore type.
     */
    private val appNavigatorEvents: PreferenceStore = appNavigatorEvents

    // Base category dashboard related actions
    private val actionFlow: MutableSharedFlow<CategoryDashboardState> = MutableSharedFlow()
    /**
     * A default MutableSharedFlow has no replay, so a state emitted while nothing collects is lost
     * and collectors see only later emissions.
     */
    val actions: SharedFlow<CategoryDashboardState> = actionFlow

    /**
     * Set through setValue from the init subscription, so delivery must happen on the main thread,
     * which LiveData.setValue requires.
     */
    val segments = MutableLiveData<List<DisplayedStatusTabItem>>()

    /**
     * Starts at null, meaning no index is held yet.
     */
    private val selectedSegmentFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    val selectedSegmentState: StateFlow<Int?> = selectedSegmentFlow.asStateFlow()

    val logger: Logger = LoggerFactory.getLogger(CategoryDashboardViewModel::class.java)

    /**
     * All three flags start false; uiState_ is its read-only view.
     */
    private val uiState = MutableStateFlow(value = NoNetworkUiState(false, false, false))
    val uiState_ = uiState.asStateFlow()

    init {
        // combineLatest emits only after all four sources have emitted at least once. startWith
        // shows the tabs immediately without badges, and distinctUntilChanged drops a rebuilt list
        // equal to the previous one.
        val segmentList = Observable.combineLatest(
            categoryProvider.observeStatus(),
            identityStateStream.observeStatus(),
            idStateProvider.observeStatus(),
            myDeviceStateObserver.observeStatus(),
        ) { networkState, identityState, callTextState, deviceState ->
            buildSegments(
                networkState = networkState,
                identityState = identityState,
                callsState = callTextState,
                deviceState = deviceState,
            )
        }.startWith(buildSegments()).distinctUntilChanged()
            .subscribeOn(observeScheduler)
            .observeOn(subscribeScheduler)
        val subscription = segmentList
            .subscribe(
                segments::setValue,
                { /* onError */
                    // Only a fixed message is logged, not the throwable, and the Rx stream ends
                    // here, so segments stop updating after any source fails.
                    logger.error("Segments cannot be fetched.")
                }
            )
        // Kept in the inherited composite so it can be unsubscribed along with the view model's
        // other subscriptions.
        compositeSubscription.add(subscription)
    }

    private val tabSelectionFlow = MutableStateFlow(CategoryDashboardShowcaseState(0))
    val tabSelectionState = tabSelectionFlow.asStateFlow()

    /**
     * Each call overwrites the flag. A position equal to IDENTITY_TAB.position stores true, and
     * any other position, including an out-of-range one, stores false.
     */
    fun updateIdentityFeature(tabPosition : Int) {
        if (tabPosition == DashboardTab.IDENTITY_TAB.position) {
            IdentityTextTransformation.putBooleanPreference(this.preferences, "IS_IDENTITY_FEATURE", true)
        } else {
            IdentityTextTransformation.putBooleanPreference(this.preferences, "IS_IDENTITY_FEATURE", false)
        }
    }

    override fun onNetworkAvailable() {
        // Emitting inside viewModelScope lets the suspending emit wait for collectors, and the
        // emit is cancelled if the scope ends first.
        viewModelScope.launch {
            actionFlow.emit(CategoryDashboardState.IdleState)
        }
    }

    override fun onNetworkLost() {
        viewModelScope.launch {
            actionFlow.emit(CategoryDashboardState.RefreshingState)
        }
    }

    companion object {

        internal const val DEFAULT_SEGMENT_INDEX = 0

        /**
         * The order is fixed as calls, device, internet, identity. With every argument null, as in
         * the startWith call, each badge is null and both upgrade states fall back to NONE. Only
         * internet and identity carry an upgrade state. Calls and device take their icons from
         * homeIconResId and segmentIconResId instead of badgeIconResId.
         */
        fun buildSegments(
            networkState: SegmentUIState? = null,
            identityState: SegmentUIState? = null,
            callsState: SegmentUIState? = null,
            deviceState: SegmentUIState? = null,
        ): List<DisplayedStatusTabItem> = listOf(
            DisplayedStatusTabItem(
                ScreenType.CALLS_AND_TEXTS,
                R.string.dashboard_segment_calls_and_messages_title,
                R.drawable.ic_call_text,
                callsState?.homeIconResId(),
            ),
            DisplayedStatusTabItem(
                ScreenType.DEVICE,
                R.string.dashboard_segment_my_device_title,
                R.drawable.ic_device,
                deviceState?.segmentIconResId()
            ),
            DisplayedStatusTabItem(
                ScreenType.INTERNET,
                R.string.dashboard_segment_network_title,
                R.drawable.ic_network,
                networkState?.badgeIconResId(),
                networkState?.segmentProvisioningState ?: UpgradeState.NONE

            ),
            DisplayedStatusTabItem(
                ScreenType.ID_AND_PASSWORDS,
                R.string.dashboard_segment_my_identity_title,
                R.drawable.ic_id_password,
                identityState?.badgeIconResId(),
                identityState?.segmentProvisioningState ?: UpgradeState.NONE,
            )
        )
    }
}
