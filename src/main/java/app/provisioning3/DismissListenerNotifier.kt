/*
 * Rx action that asks the coordinator's listener, if one is set, to show the welcome; every index
 * takes this same path.
 */
package app.provisioning3

import rx.functions.Action0

class DismissListenerNotifier(private val owner: UpgradeRegistrationCoordinator,
                              private val index: Int) : Action0 {

    override fun call() {
        when (index) {
            0 -> owner.listener?.showWelcome()
            else -> owner.listener?.showWelcome()
        }
    }
}
