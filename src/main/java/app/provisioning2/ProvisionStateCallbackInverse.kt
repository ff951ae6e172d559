/*
 * Relays to the listener, if set: position 0 calls onStart and any other position calls onCancel,
 * the reverse of ProvisioningStateCallback.
 */
package app.provisioning2

class ProvisionStateCallbackInverse(private val registrationProvisioner: RegistrationProvisioner, private val position: Int) : rx.functions.Action0 {
    override fun call() {
        if (position == 0) {
            registrationProvisioner.listener?.onStart()
        } else {
            registrationProvisioner.listener?.onCancel()
        }
    }
}
