/*
 * Forwards each emitted alert list to the presenter's subject and tracks a KPI event with the list
 * size.
 */
package app.dashboard3

class ObserveSocialMediaAlerts(private val presenter: DashboardPresenterImpl) {

    suspend operator fun invoke() {
        presenter.socialMediaMonitoringManager.errors.collect {
            presenter.selfHealingResultSubject.onNext(it)
            presenter.kpiEventSocialMediaMonitoring.track(it.size, false)
        }
    }
}
