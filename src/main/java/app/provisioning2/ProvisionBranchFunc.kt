/*
 * Picks the next provisioning Single from a flag: true calls registerWithTwilioCa, false calls
 * startDeviceRegistration.
 */
package app.provisioning2

class ProvisionBranchFunc(private val registrationProvisioner: RegistrationProvisioner) : (Boolean) -> rx.Single<*> {
    override fun invoke(p1: Boolean): rx.Single<*> {
        return if (p1) {
            registrationProvisioner.registerWithTwilioCa()
        } else {
            registrationProvisioner.startDeviceRegistration()
        }
    }
}
