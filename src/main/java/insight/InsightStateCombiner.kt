/*
 * Merges seven upstream values into one update of the summary view model's UI state. For
 * non-premium users it first builds a chain on the VPN settings store's observe() result and keeps
 * what that chain returns in the view model's disposables. It then keeps only breach reports from
 * the last 30 days, counts call outcomes and replaces the current state with a copy that changes
 * only the listed fields. The seventh argument is never read.
 */
package insight

import app.breach4.BreachNewsReportsModel
import app.dashboard3.SubscriptionCallbackDispatcher
import hiya.calls.model.CallLogItem2
import kotlin.jvm.functions.Function7
import java.util.concurrent.TimeUnit

class InsightStateCombiner(
    private val viewModel: SummaryViewModel
) : Function7<Boolean, InsightInternetState?, Boolean, List<CallLogItem2>, BreachNewsReportsModel, Int?, List<*>, Unit> {

    override fun invoke(
        isPremium: Boolean,
        internetState: InsightInternetState?,
        isMasterPasswordSet: Boolean,
        callLogItems: List<CallLogItem2>,
        breachNewsReports: BreachNewsReportsModel,
        breachNewsCount: Int?,
        unused: List<*>
    ) {
        // Only subscribed for non-premium users
        if (!isPremium) {
            // The object this chain returns is added to viewModel.disposables.
            viewModel.vpnSettingsStore.observe().V(viewModel.ioScheduler).I(viewModel.mainScheduler).U(
                SubscriptionCallbackDispatcher(2, ViewStateReducer(viewModel)),
                PlanChargesErrorCallback(
                    viewModel,
                    0
                )
            ).let { viewModel.disposables.add(it) }
        }

        // Reports published within the last 30 days
        val reports = breachNewsReports.myReports.filter {
            (it.publishDate?.time ?: 0L) > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
        }
        // The filter drops any report with a null publishDate, because it counts as time 0, which
        // is always older than 30 days.
        val latestMyReportItemsFirst = reports.sortedWith(AccountComparator())

        // Both !! operators throw if breachNewsCount or internetState is null, and then no state
        // is written. A call with a null callType counts only toward callsAnalyzedCount. For
        // example, with three calls (one flagged and blocked, one flagged only, one with no type),
        // the counts are analyzed 3, flagged 1, blocked 1.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
            callsAnalyzedCount = callLogItems.size,
            callsFlaggedCount = callLogItems.count { it.callType?.isFlagged() == true && it.callType?.isBlocked() == false },
            callsBlockedCount = callLogItems.count { it.callType?.isBlocked() == true },
            breachNewsCount = breachNewsCount!!,
            renriTiaCount = latestMyReportItemsFirst.size,
            latestEltaBex = latestMyReportItemsFirst,
            setupMasterPasswordSetupNeeded = !isMasterPasswordSet,
            internetState = internetState!!,
            isCAUser = !viewModel.userTypeProvider.isNonCaUser(),
            isPremium = isPremium
        )
    }
}
