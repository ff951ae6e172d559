/*
 * Rx Action0 that, for any type other than 0, makes the presenter show provisioning by calling
 * setProvisioningVisible(true).
 */
package app.dashboard3

import rx.functions.Action0

class ScreenCallback(private val owner: DashboardPresenterImpl, private val type: Int) : Action0 {
    override fun call() {
        when (type) {
            0 -> {
                ObserveServicesDetailsAction(owner)
            }
            else -> {
                owner.setProvisioningVisible(true)
            }
        }
    }
}
