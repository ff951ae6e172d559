/*
 * Ignores its nullable boolean argument and asks the listener, when one is set, to show failure.
 */
package app.provisioning3

import kotlin.jvm.functions.Function1

class ListenerCompletionFunction(private val owner: UpgradeRegistrationCoordinator) : Function1<Boolean?, Unit> {

    override fun invoke(p1: Boolean?) {
            owner.listener?.showFailure()
    }
}
