/*
 * Ignores its nullable Boolean input and tells the listener, if one is set, that provisioning is
 * complete.
 */
package app.provisioning2

class ProvisionDoneFunc(private val registrationProvisioner: RegistrationProvisioner) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        registrationProvisioner.listener?.onComplete()
    }
}
