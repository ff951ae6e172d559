package app.provisioning3

import app.rx.functions.a_2

class DismissListenerNotifier(private val owner: UpgradeRegistrationCoordinator,
                              private val index: Int) : a_2 {

    /**
     * Does nothing while no listener is set; every index shows the welcome screen.
     */
    override fun call() {
        when (index) {
            0 -> owner.listener?.showWelcome()
            else -> owner.listener?.showWelcome()
        }
    }
}
