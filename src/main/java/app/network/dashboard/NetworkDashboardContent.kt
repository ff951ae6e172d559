/*
 * Builds the network dashboard screen in Compose from a NetworkDashboardFragment. NetworkDashboard
 * turns three view-model flows into Compose State. NetworkDashboardContent reads their current
 * values and hands them to networkScreen, together with the fragment's trackers and many fragment
 * and view-model method references. Because the values are read inside the content function, it
 * recomposes whenever any of the three flows emits.
 */
package app.network.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.monitoring.items.UserInfoType
import app.nonetwork.NoNetworkUiState
import app.safebrowsing.NetworkUiState
import app.safebrowsing.networkScreen

@Composable
internal fun NetworkDashboard(fragment: NetworkDashboardFragment) {
    val viewModel = fragment.viewModel
    // collectAsState is called without an initial value, so each source supplies its own current
    // value. The first frame therefore already has data.
    val noNetworkState = viewModel.noNetworkState.collectAsState()
    val networkState = viewModel.viewState.collectAsState()
    val userInfoState = viewModel.pageType.collectAsState()

    NetworkDashboardContent(
        fragment = fragment,
        noNetworkState = noNetworkState,
        networkState = networkState,
        userInfoState = userInfoState
    )
}

@Composable
private fun NetworkDashboardContent(
    fragment: NetworkDashboardFragment,
    noNetworkState: State<NoNetworkUiState>,
    networkState: State<NetworkUiState>,
    userInfoState: State<UserInfoType?>
) {
    val noNetworkUiState = noNetworkState.value
    val networkUiState = networkState.value
    val userInfo = userInfoState.value

    // The view model is taken from the fragment again rather than passed as a parameter; it is the
    // activity-scoped instance the fragment also uses.
    val viewModel = fragment.viewModel
    val wiFiStateEvent = fragment.wiFiStateEvent
    val vpnStatusDisplaysEvent = fragment.mVPNStatusDisplaysEvent
    val networkSetUpFlowEvent = fragment.mNetworkSetUpFlowEvent

    networkScreen(
        noNetworkUiState = noNetworkUiState,
        networkUiState = networkUiState,
        userInfo = userInfo,
        wiFiStateEvent = wiFiStateEvent,
        vpnStatusDisplaysEvent = vpnStatusDisplaysEvent,
        networkSetUpFlowEvent = networkSetUpFlowEvent,
        scrollToSectionProvider = viewModel::scrollToSection,
        fixWifiConnectionProvider = viewModel::fixWifiConnection,
        fixVpnConnectionProvider = viewModel::fixVpnConnection,
        onDisconnectUntrustedVpn = fragment::showDisconnectNetworkAlertDialog,
        onDisconnectNetwork = fragment::showDisconnectNetworkAlertDialog,
        safeBrowsingNavigationProvider = viewModel::goToSafeBrowsingScreen,
        wifiProtectionNavigationProvider = viewModel::goToWifiProtectionScreen,
        upgradeAccountActionProvider = viewModel::upgradeAccount,
        analyticsEventTrackerProvider = viewModel::sendEvent,
        isSafeBrowsingEnabledQueryProvider = viewModel::isSafeBrowsingProgramEnabled,
        onDismissBriroRo = viewModel::dismissBriroRo,
        onStartActivityForResult = fragment::startActivityForResult,
        onDisableAutoConnect = fragment::showDisableAutoConnectDialog,
        onDismissError = viewModel::dismissBriroRoError,
        onVpnSafeBrowsingAlertDismiss = viewModel::onVpnSafeBrowsingAlertDismiss,
        onShowVpnInfo = fragment::showVpnInfoDialog,
        checkSelfPermission = fragment::checkSelfPermission,
        areNotificationsEnabled = fragment.notificationManager.isNotificationsEnabled,
        onAlertsToolTipClosed = viewModel::onAlertsToolTipClosed,
        onNotificationRequestDismissed = viewModel::onNotificationRequestDismissed,
        notificationsPermissionResultProvider = viewModel::showNotificationResult,
        updateNetworkNotificationProvider = viewModel::updateNetworkNotification,
        addUrlToBlockListProvider = viewModel::addUrlToBlockList,
        removeUrlFromBlockListProvider = viewModel::removeUrlFromBlockList,
        onLinkCopied = viewModel::onLinkCopied
    )
}
