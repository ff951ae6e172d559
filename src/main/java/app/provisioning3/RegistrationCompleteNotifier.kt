/*
 * Rx action whose index picks its effect: 0 logs that device registration completed, and any other
 * value asks the listener to show progress.
 */
package app.provisioning3

import rx.functions.Action0

class RegistrationCompleteNotifier(private val owner: UpgradeRegistrationCoordinator,
                                   private val index: Int) : Action0 {

    override fun call() {
        when (index) {
            0 -> owner.logger.info("Prov-Reg DeviceRegistration Completed")
            else -> owner.listener?.showProgress()
        }
    }
}
