/*
 * Takes Unit and releases the coordinator's anonymous registration initiator, returning Unit.
 */
package app.provisioning3

import kotlin.jvm.functions.Function1

class LogAndReleaseFunction(private val owner: UpgradeRegistrationCoordinator) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        with(owner) {
            anonymousRegistrationInitiator.release()
        }
    }
}
