/*
 * Chooses the next registration step from a boolean: true goes to the coordinator's CA device
 * registration, and false goes to its static device-registration entry point.
 */
package app.provisioning3

import kotlin.jvm.functions.Function1
import rx.Single

class BranchOnResultFunction(private val owner: UpgradeRegistrationCoordinator) :
    Function1<Boolean, Single<*>> {

    override fun invoke(register: Boolean): Single<*> =
        if (register)
            this@BranchOnResultFunction.owner.registerCaDevice()
        else
            UpgradeRegistrationCoordinator.startDeviceRegistration(this@BranchOnResultFunction.owner)
}
