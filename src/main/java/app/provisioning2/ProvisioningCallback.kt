/*
 * Chooses by position: 0 calls the listener's onStart, 1 its onCancel, and any other value only
 * logs that device registration CA completed.
 */
package app.provisioning2

class ProvisioningCallback(private val registrationProvisioner: RegistrationProvisioner, private val position: Int) : rx.functions.Action0 {
    override fun call() {
        when(position) {
            0 -> registrationProvisioner.listener?.onStart()
            1 -> registrationProvisioner.listener?.onCancel()
            else -> registrationProvisioner.logger.info("Prov-Reg DeviceRegistration CA Completed")
        }
    }
}
