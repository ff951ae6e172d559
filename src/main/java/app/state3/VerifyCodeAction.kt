package app.state3

import twilio.verification.createTwilioAuthentication

/**
 * Verifies the entered pin for the phone number.
 */
class VerifyCodeAction(
    private val viewModel: VerificationScreenViewModel,
    private val phoneNumber: String
) : () -> Unit {

    /**
     * Saves the Twilio authentication built from the entered pin and starts the verification,
     * or shows the Tguard prompt when the pin is too short or the service is not initialized.
     */
    override fun invoke() {
        viewModel.apply {

            // Read at tap time, so the latest typed pin is used rather than one captured at
            // composition.
            val pinInput = uiStateFlow.value.pinCode

            // exit if the pin input is too short or if the service has not been initialized
            if (pinInput.length < 4
                || !initializationService.isInitialized) {

                uiTogglesHelper.setTguardDisabledPrompt(0)

                viewModel.appLogger.info("Tguard has been deprecated")

                return
            }

            // A null auth value is passed on as an empty string.
            val twilioAuthValue = twilioService.getConfigs(phoneNumber, false).twilioAuthValue
            val user = createTwilioAuthentication(
                twilioAuthValue ?: "",
                pinInput
            )
            // save the authentication data
            twilioRepository.invoke(user)
            // Navigation happens only after the authentication has been saved.
            appNavigator.navigate(this)
        }
    }
}
