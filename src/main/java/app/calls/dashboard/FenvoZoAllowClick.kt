/*
 * Allow click: when connected, blocking is switched off only if call blocking is ACTIVE, otherwise
 * nothing changes; when offline, the always-allow-contacts state is set to true instead.
 */
package app.calls.dashboard

import app.alvovik.FeatureStatus

internal class FenvoZoAllowClick(private val presenter: ElroRioDashboardPresenter) : Function0<Unit> {
    override fun invoke() {
        if (presenter.networkConnectivityObserver.isConnected()) {
            if (presenter.callBlockingStatus == FeatureStatus.ACTIVE) {
                presenter.alvoVikStateManager.setBlockingEnabled(false)
            }
        } else {
            presenter.setAlwaysAllowContactsState(true)
        }
    }
}
