/*
 * Collects the manager's social media alert flow for as long as it emits. Each emitted list is
 * sorted by category rank and pushed to the view model's socialMediaAlertsSubject.
 */
package app.alert4

import app.calbetra.SocialMediaMonitoringAlert
import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel
import kotlinx.coroutines.flow.FlowCollector

class ObserveSocialMediaAlertsAction(private val viewModel: AlertListViewModel) {
    suspend operator fun invoke(): Unit = viewModel.socialMediaMonitoringManager.observeAlerts()
        .collect(SortedAlertsCollector(viewModel))

    private class SortedAlertsCollector(private val viewModel: AlertListViewModel) :
        FlowCollector<List<SocialMediaMonitoringAlert>> {
        // Each emission replaces the whole list, and sortedWith returns a new sorted list without
        // changing the emitted one.
        override suspend fun emit(value: List<SocialMediaMonitoringAlert>) {
            viewModel.socialMediaAlertsSubject.onNext(
                value.sortedWith(FunctionComparator(CategoryOrderComparator))
            )
        }
    }
}
