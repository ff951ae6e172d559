/*
 * Hands registration parameters to the provisioner's registrar and returns whatever its register
 * call yields.
 */
package app.provisioning2

import app.registration.params.RegistrationParameters

class RegistrationSubmitter(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val params = p1 as RegistrationParameters
        return provisioner.registrar.register(params)
    }
}
