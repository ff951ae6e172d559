/*
 * Passes each account change record, possibly null, to handleRegistrationResult with a null second
 * argument.
 */
package app.provisioning2

import account2.AccountChangeRecord

class ProvisionHandler(private val registrationProvisioner: RegistrationProvisioner) : (AccountChangeRecord?) -> Unit {
    override fun invoke(p1: AccountChangeRecord?) {
        registrationProvisioner.handleRegistrationResult(p1, null)
    }
}
