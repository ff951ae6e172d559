/*
 * Block click: when connected, blocking is switched on only if call blocking is not ACTIVE; when
 * offline, the always-allow-contacts state is set to true instead.
 */
package app.calls.dashboard

import app.alvovik.FeatureStatus

internal class FenvoZoBlockClick(private val presenter: ElroRioDashboardPresenter) : Function0<Unit> {
    override fun invoke() {
        if (presenter.networkConnectivityObserver.isConnected()) {
            if (presenter.callBlockingStatus != FeatureStatus.ACTIVE) {
                presenter.alvoVikStateManager.setBlockingEnabled(true)
            }
        } else {
            presenter.setAlwaysAllowContactsState(true)
        }
    }
}
