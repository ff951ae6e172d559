/*
 * Alert card screen state: the alert list plus error-sheet and no-network flags, defaulting to
 * empty and off.
 */
package app.alert4

import com.att.mobilesecurity.ui.dashboard.alert.AlertCardUiState

data class AlertCardScreenState(
    val alertList: List<AlertCardUiState> = ArrayList(),
    val showErrorBottomSheet: Boolean = false,
    val showNoNetworkPopup: Boolean = false
)
