/*
 * Turns a MyIdentityState into the UI state of the My Identity dashboard segment. observeAlerts
 * combines the category icon stream for the state's protection flag with a paid flag from account
 * settings. Each pair of values rebuilds the whole SegmentUIState: icon and text state, home
 * message, progress circle, setup message, per-protection status and plan change state. An unpaid
 * account greys out the icon and text and counts only the breach protection.
 */
package app.alerts

import android.content.Context
import app.dashboard.segment.CircleStatus
import app.dashboard.segment.HomeAlertState
import app.dashboard.segment.MainIcon
import app.dashboard.segment.SegmentStatus
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.UpgradeState
import app.norredor.PendingStateType
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import account2.AccountSettingsProvider
import rx.Observable
import rx.functions.Func2

internal class MyIdentityStateMapperImpl(
    private val context: Context,
    private val account: AccountSettingsProvider,
    private val myIdentityCategoryIconProvider: CategoryIconProvider,
    private val logger: Logger
) : AlertSource {

    override fun observeAlerts(state: MyIdentityState): Observable<SegmentUIState> {
        // combineLatest emits only after both sources have emitted, then again whenever either one
        // does; the negated paid flag reaches the combiner as showUpgradeIcon.
        return Observable.combineLatest(
            myIdentityCategoryIconProvider.observeStatus(state.isProtected()),
            account.observeSettings()
                .y()
                .map { !it.isPaid },
            Func2 { categoryIcon: MainIcon?, showUpgradeIcon: Boolean? ->
                state.run {
                    val showUpgradeIcon = showUpgradeIcon!!
                    // Order matters: a protected state shows SAFE even when alerts exist, and
                    // alerts outrank setup needed.
                    val iconState =
                        if (showUpgradeIcon) {
                            HomeAlertState.INACTIVE
                        } else {
                            when {
                                isProtected() -> HomeAlertState.SAFE
                                hasAlerts() -> HomeAlertState.ALERT
                                else -> HomeAlertState.SETUP_NEEDED
                            }
                        }

                    val textColor =
                        if (showUpgradeIcon) HomeAlertState.INACTIVE else iconState
                    val homeMessage = homeMessage(state)
                    // Passing the unpaid flag makes countSetupNeeded look only at the breach state
                    // for unpaid accounts, which matches the states list below.
                    val setupNeedCount = state.countSetupNeeded(showUpgradeIcon)
                    val states = if (showUpgradeIcon) {
                        listOf(eltaBexState)
                    } else {
                        listOf(eltaBexState, idMonitoringState)
                    }
                    // Example: a paid account with breach SETUP_NEEDED and ID monitoring
                    // ENABLED_SAFE gives setupNeedCount 1 and CircleStatus(1, 2); an unpaid
                    // account with breach ENABLED_SAFE gives CircleStatus(1, 1).
                    val circleStatus = CircleStatus(states.count() - setupNeedCount, states.count())

                    // There is no setup message for unpaid or fully protected accounts, nor when
                    // alerts exist and nothing needs setup.
                    val setupMessage = if (showUpgradeIcon || isProtected()) {
                        null
                    } else {
                        val needCount = state.countSetupNeeded(showUpgradeIcon)
                        if (hasAlerts() && needCount == 0) {
                            null
                        } else {
                            val states = if (showUpgradeIcon) {
                                listOf(eltaBexState)
                            } else {
                                listOf(eltaBexState, idMonitoringState)
                            }

                            // The account is paid here, so the list holds both states. Example:
                            // breach SETUP_NEEDED with ID monitoring ENABLED_ALERT gives needCount
                            // 1 and format arguments (1, 2).
                            val monitorCount = states.count()
                            if (monitorCount > 0) {
                                context.getString(
                                    R.string.dashboard_segment_setup_message,
                                    monitorCount - needCount,
                                    monitorCount
                                )
                            } else {
                                null
                            }
                        }
                    }

                    // The checks run in order, so MULTIPLE_ALERTS needs all three counts to be
                    // non-zero; otherwise breach wins, then ID monitoring, then social media.
                    // Example: counts 2, 0, 3 give BREACH_REPORT_ALERT. An alert state whose
                    // counts are all 0 falls through to ACTIVE.
                    val monitoringStatus = when {
                        isProtected() -> MyPriteNoStatus.ACTIVE
                        isProtected().not() && hasAlerts().not() -> MyPriteNoStatus.SETUP_NEEDED
                        hasAlerts() && numberOfBreachReportAlerts != 0 && numberOfIdMonitoringAlerts != 0 && numberOfSocialMediaMonitoringAlerts != 0 -> MyPriteNoStatus.MULTIPLE_ALERTS
                        hasAlerts() && numberOfBreachReportAlerts != 0 -> MyPriteNoStatus.BREACH_REPORT_ALERT
                        hasAlerts() && numberOfIdMonitoringAlerts != 0 -> MyPriteNoStatus.ID_MONITORING_ALERT
                        hasAlerts() && numberOfSocialMediaMonitoringAlerts != 0 -> MyPriteNoStatus.SOCIAL_MEDIA_MONITORING_ALERT
                        else -> MyPriteNoStatus.ACTIVE
                    }
                    // The combiner's nullable icon parameter is asserted with !!, which throws if
                    // a null icon arrives.
                    SegmentUIState(
                        homeIconState = iconState,
                        homeTextState = textColor,
                        homeMessage = homeMessage,
                        categoryIcon = categoryIcon!!,
                        circleStatus = circleStatus,
                        segmentStatus = SegmentStatus.MyIdentityStatus(monitoringStatus),
                        segmentProvisioningState = when(pendingType) {
                            // Only the four in-progress and failed plan change types carry over;
                            // any other pending type becomes UpgradeState.NONE.
                            PendingStateType.UPGRADE_IN_PROGRESS -> UpgradeState.UPGRADE_IN_PROGRESS
                            PendingStateType.DOWNGRADE_IN_PROGRESS -> UpgradeState.DOWNGRADE_IN_PROGRESS
                            PendingStateType.UPGRADE_FAILED -> UpgradeState.UPGRADE_FAILED
                            PendingStateType.DOWNGRADE_FAILED -> UpgradeState.DOWNGRADE_FAILED
                            else -> UpgradeState.NONE
                        },
                        setupMessage = setupMessage
                    )
                }
            }
        )
    }

    /**
     * Chooses the home text from the passed state rather than from the receiver. Its branches
     * mirror monitoringStatus, and getQuantityString uses each count both to pick the plural form
     * and as the formatted number.
     */
    private fun MyIdentityState.homeMessage(state: MyIdentityState): String {
        return when {
            state.isProtected() -> {
                context.getString(R.string.dashboard_segment_my_device_home_message_active)
            }
            !state.isProtected() && !state.hasAlerts() -> {
                context.getString(R.string.dashboard_segment_my_device_home_message_setup_needed)
            }
            state.hasAlerts() -> {
                when {
                    // Example: 1 breach, 2 ID and 3 social alerts give 6 as both the quantity and
                    // the argument.
                    state.numberOfBreachReportAlerts != 0 && state.numberOfIdMonitoringAlerts != 0 && state.numberOfSocialMediaMonitoringAlerts != 0 -> {
                        context.resources.getQuantityString(
                            R.plurals.dashboard_segment_my_identity_home_message_alerts,
                            (state.numberOfBreachReportAlerts + state.numberOfIdMonitoringAlerts + state.numberOfSocialMediaMonitoringAlerts),
                            (state.numberOfBreachReportAlerts + state.numberOfIdMonitoringAlerts + state.numberOfSocialMediaMonitoringAlerts)
                        )
                    }
                    state.numberOfBreachReportAlerts != 0 -> {
                        context.resources.getQuantityString(
                            R.plurals.dashboard_segment_my_identity_breach_report_home_message_alerts,
                            state.numberOfBreachReportAlerts,
                            state.numberOfBreachReportAlerts
                        )
                    }
                    state.numberOfIdMonitoringAlerts != 0 -> {
                        context.resources.getQuantityString(
                            R.plurals.dashboard_segment_my_identity_id_monitoring_home_message_alerts,
                            state.numberOfIdMonitoringAlerts,
                            state.numberOfIdMonitoringAlerts
                        )
                    }
                    else -> {
                        // Reached when only the social media count remains; if all three counts
                        // are 0 while an alert state exists, the quantity is 0.
                        context.resources.getQuantityString(
                            R.plurals.dashboard_segment_my_identity_home_message_alerts,
                            state.numberOfSocialMediaMonitoringAlerts,
                            state.numberOfSocialMediaMonitoringAlerts
                        )
                    }
                }
            }
            else -> {
                context.getString(R.string.dashboard_segment_my_device_home_message_active)
            }
        }
    }
}
