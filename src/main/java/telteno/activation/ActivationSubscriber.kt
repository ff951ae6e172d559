/*
 * Handles each combined activation model by logging its flag and, when the flag is true, starting
 * activation and state observation.
 */
package telteno.activation

class ActivationSubscriber(private val owner: TelteNoSdkInitializer) : Function1<TelteNoSdkActivationModel, Unit> {
    override fun invoke(model: TelteNoSdkActivationModel) {
        owner.logger.info(
            "ALRAVIO-SMM observeCombineAccountSettings " +
                "subscribe called, shouldAlraVioActivate: ${model.shouldAlraVioActivate}",
        )
        if (model.shouldAlraVioActivate) {
            owner.logger.info("ALRAVIO-SMM observing for FS-SDK activation state")
            // The model's three id fields are passed in order as the account, enterprise and
            // device id arguments.
            TelteNoSdkInitializer.activateAndObserve(
                owner,
                model.accountGuid,
                model.enterpriseGuid,
                model.deviceGuid,
            )
        }
    }
}
