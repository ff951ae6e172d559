/*
 * Resolves the SKU from the record's description (null for a null record) and the provisioner's
 * login, then reports to the listener, if one is set.
 */
package app.provisioning2

import account2.AccountChangeRecord
import account2.AccountSettings

class ProStatusFunc(private val registrationProvisioner: RegistrationProvisioner) : (AccountChangeRecord?) -> Unit {
    override fun invoke(p1: AccountChangeRecord?) {
        val skuInfo = registrationProvisioner.skuResolver.resolve(p1?.description, registrationProvisioner.login)
        // Example: a PRO state on a non-current SKU calls onProPlanRequired; a current SKU, or any
        // non-PRO state, calls onComplete.
        if(!skuInfo.isCurrentSku && skuInfo.premiumState == AccountSettings.AccountType.PRO){
            registrationProvisioner.listener?.onProPlanRequired()
        } else {
            registrationProvisioner.listener?.onComplete()
        }
    }
}
