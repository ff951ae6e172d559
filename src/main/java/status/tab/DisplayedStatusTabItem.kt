/*
 * Immutable status tab entry. Its state icon may be null, and its provisioning state defaults to
 * NONE.
 */
package status.tab

import app.dashboard.segment.UpgradeState

data class DisplayedStatusTabItem(
    val statusType: ScreenType,
    val statusTypeTextRes: Int,
    val typeDrawableRes: Int,
    val stateIconRes: Int?,
    val provisioningState: UpgradeState = UpgradeState.NONE
)
