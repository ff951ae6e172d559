/*
 * Reacts to each change of the premium-and-activated flag. On true, it reads the three ids from
 * the initializer's providers and starts activation.
 */
package telteno.activation

class ShouldActivateHandler(private val owner: TelteNoSdkInitializer) : Function1<Boolean, Unit> {
    override fun invoke(p: Boolean) {
        val shouldActivate = p
        if (shouldActivate) {
            // Observe for Activation State
            owner.logger.info("ALRAVIO-SMM observing for FS-SDK activation state")
            // A null account guid becomes an empty string.
            val accountGuidValue = owner.accountSettingsProvider.get().settings.accountGuid() ?: ""
            val accountIdValue = owner.accountIdProvider.value
            // The !! throws if no device guid is stored.
            val enterpriseIdValue = owner.enterpriseIdProvider.deviceGuid!!
            TelteNoSdkInitializer.activateAndObserve(
                owner,
                accountGuidValue,
                accountIdValue,
                enterpriseIdValue,
            )
        }
    }
}
