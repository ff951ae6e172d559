/*
 * Flow collector that forwards each received list of social media alerts into the presenter's
 * subject, feeding its alert count.
 */
package app.dashboard4

import app.calbetra.SocialMediaMonitoringAlert

class SocialMediaAlertsCollector(
    private val presenter: DashboardNavigationBarPresenterImpl
) : kotlinx.coroutines.flow.FlowCollector<List<SocialMediaMonitoringAlert>> {

    override suspend fun a(value: List<SocialMediaMonitoringAlert>) {
        this.presenter.socialMediaAlertsSubject.onNext(value)
    }
}
