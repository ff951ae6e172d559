/*
 * Reads the anonymous registration status and applies NotInProgressFunction through
 * FunctionDispatcher index 2, which expects a Boolean result.
 */
package app.provisioning3

import kotlin.jvm.functions.Function1

class ReloadStatusFunction(private val owner: UpgradeRegistrationCoordinator) : Function1<Unit, Any?> {

    override fun invoke(p1: Unit): Any? =
        owner.anonymousRegistrationInitiator.registrationStatus()
            .x(FunctionDispatcher(2, NotInProgressFunction))
            .y()
            .b0()
}
