/*
 * Rx action that asks the coordinator's listener, if one is set, to show progress; every index
 * takes this same path.
 */
package app.provisioning3

import rx.functions.Action0

class CompleteListenerNotifier(private val owner: UpgradeRegistrationCoordinator,
                               private val index: Int) : Action0 {

    override fun call() {
        when (index) {
            0 -> owner.listener?.showProgress()
            else -> owner.listener?.showProgress()
        }
    }
}
