/*
 * Combines the latest account settings with a registration record into a TelteNoSdkActivationModel
 * that says whether SDK activation should proceed.
 */
package telteno.activation

import account2.AccountChangeRecord
import account2.AccountSettings

class AccountSettingsCombiner(private val owner: TelteNoSdkInitializer) : Function2<AccountSettings, AccountChangeRecord, TelteNoSdkActivationModel> {
    override fun invoke(
        accountSettings: AccountSettings,
        accountRegistrationResults: AccountChangeRecord,
    ): TelteNoSdkActivationModel {
        owner.logger.info("ALRAVIO-SMM observeCombineAccountSettings combine called")
        val isPremium = accountSettings.isPaid
        val activated = accountSettings.activated()
        // Each !! throws if label, value or name is null, so every record must carry all three.
        val accountGuidValue = accountRegistrationResults.label!!
        val accountIdValue = accountRegistrationResults.value!!
        val enterpriseIdValue = accountRegistrationResults.name!!
        // Example: a paid, activated account with ids "g", "a" and "" gives false, because the
        // enterprise id is empty.
        val shouldActivate = isPremium == true && activated == true &&
            accountGuidValue.isNotEmpty() && accountIdValue.isNotEmpty() &&
            enterpriseIdValue.isNotEmpty()
        // A null activated() is stored as false.
        return TelteNoSdkActivationModel(
            isPremium,
            activated ?: false,
            accountGuidValue,
            accountIdValue,
            enterpriseIdValue,
            shouldActivate,
        )
    }
}
