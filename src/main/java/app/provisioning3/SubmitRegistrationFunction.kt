/*
 * Sends the given registration parameters to the coordinator's registrar and returns whatever
 * register produces, untyped.
 */
package app.provisioning3

import app.registration.params.RegistrationParameters
import kotlin.jvm.functions.Function1

class SubmitRegistrationFunction(private val owner: UpgradeRegistrationCoordinator) :
        Function1<RegistrationParameters, Any?> {

    override fun invoke(parameters: RegistrationParameters): Any? =
            owner.registrar.register(parameters)
}
