/*
 * On a Unit trigger, resets the provisioner's registration manager; the input value is ignored.
 */
package app.provisioning2

class CleanupAction(private val registrationProvisioner: RegistrationProvisioner) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        registrationProvisioner.registrationManager.reset()
    }
}
