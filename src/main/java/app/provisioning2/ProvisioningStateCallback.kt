/*
 * Relays to the listener, if set, with ProvisionStateCallbackInverse's mapping reversed: position
 * 0 calls onCancel and any other position calls onStart.
 */
package app.provisioning2

class ProvisioningStateCallback(private val registrationProvisioner: RegistrationProvisioner, private val position: Int) : rx.functions.Action0 {
    override fun call() {
        if (position == 0) {
            registrationProvisioner.listener?.onCancel()
        } else {
            registrationProvisioner.listener?.onStart()
        }
    }
}
