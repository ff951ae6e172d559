/*
 * Holds what a dashboard segment tile displays and derives its drawable IDs from that state, with
 * each of three icon methods applying its own precedence over the alert, status, provisioning and
 * plan or account fields.
 */
package app.dashboard.segment

import androidx.annotation.DrawableRes
import account2.AccountSettings
import app.alert2.AlertState as DeviceAlertState
import app.plan.PlanRepository
import com.att.mobilesecurity.R

data class SegmentUIState(
    val homeIconState: AlertState,
    val homeTextState: AlertState,
    val homeMessage: String,
    val categoryIcon: MainIcon,
    val circleStatus: CircleStatus,
    val segmentStatus: SegmentStatus,
    val segmentProvisioningState: UpgradeState,
    val accountSettings: AccountSettings? = null,
    val setupMessage: String? = null,
    val userTypeProvider: PlanRepository? = null,
) {

    @DrawableRes
    fun homeIconResId(): Int {
        // Only an explicit false from a plan repository shows the lock; a missing repository falls
        // through as if premium.
        return when (userTypeProvider?.isPremium()) {
            false -> R.drawable.ic_locked_premium
            else -> when (homeIconState) {
                AlertState.ALERT -> R.drawable.ic_status_alert
                AlertState.FEATURE_UPDATE,
                AlertState.SETUP_NEEDED
                -> R.drawable.ic_status_setup_needed
                else -> android.R.color.transparent
            }
        }
    }

    @DrawableRes
    fun segmentIconResId(): Int {
        // Data class equality compares against newly built MyDevice values, so any of these three
        // device alerts forces the setup icon, e.g. ROOT_ACCESS_ALERT with homeIconState ALERT
        // still gives setup needed.
        return when (segmentStatus != SegmentStatus.MyDevice(DeviceAlertState.SCREEN_LOCK_ALERT) &&
                        segmentStatus != SegmentStatus.MyDevice(DeviceAlertState.ROOT_ACCESS_ALERT) &&
                        segmentStatus != SegmentStatus.MyDevice(DeviceAlertState.MULTIPLE_CAUTION_ALERTS)
        ) {
            false -> R.drawable.ic_status_setup_needed
            true -> when (homeIconState) {
                AlertState.ALERT -> R.drawable.ic_status_alert
                else -> android.R.color.transparent
            }
        }
    }

    @DrawableRes
    fun badgeIconResId(): Int? {
        // Order: setup needed, then failed upgrade or downgrade, then alert, then a lock for
        // unpaid accounts; null means no badge, as when accountSettings is absent or paid.
        return when (homeIconState) {
            AlertState.SETUP_NEEDED -> R.drawable.ic_status_setup_needed
            else -> when (segmentProvisioningState) {
                UpgradeState.UPGRADE_FAILED -> R.drawable.ic_status_setup_needed
                UpgradeState.DOWNGRADE_FAILED -> R.drawable.ic_status_setup_needed
                else -> when (homeIconState) {
                    AlertState.ALERT -> R.drawable.ic_status_alert
                    else -> accountSettings?.takeUnless { it.isPaid }?.let { R.drawable.ic_locked_premium }
                }
            }
        }
    }
}
