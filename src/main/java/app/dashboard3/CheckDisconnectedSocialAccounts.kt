/*
 * Mirrors each emitted list of disconnected accounts into the presenter, replacing the previous
 * contents and setting a flag when the list is non-empty.
 */
package app.dashboard3

class CheckDisconnectedSocialAccounts(private val presenter: DashboardPresenterImpl) {

    suspend operator fun invoke() {
        presenter.socialMediaMonitoringManager.events.collect {
            presenter.disconnectedAccounts.clear()
            presenter.disconnectedAccounts.addAll(it)
            presenter.hasDisconnectedAccounts.value = it.isNotEmpty()
        }
    }
}
