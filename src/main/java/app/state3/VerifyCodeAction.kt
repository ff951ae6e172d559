package app.state3

import twilio.verification.TwilioAuthentication

/**
 * Verifies the entered pin for the phone number.
 */
class VerifyCodeAction(
    private val viewModel: VerificationScreenViewModel,
    private val phoneNumber: String
) : () -> Unit {

    /**
     * Saves the Twilio authentication built from the phone number and the entered pin and starts
     * the carrier-verified registration, or does nothing when the pin is too short.
     */
    override fun invoke() {
        viewModel.apply {

            // Read at tap time, so the latest typed pin is used rather than one captured at
            // composition.
            val pinInput = uiStateFlow.value.pinCode

            // exit if the pin input is too short
            if (pinInput.length < 4) {
                viewModel.appLogger.info("Pin too short to verify")
                return
            }

            val user = TwilioAuthentication.create(
                phoneNumber,
                pinInput
            )
            // save the authentication data
            twilioRepository?.accept(user)
            // The registration starts only after the authentication has been saved; it reports
            // back to this view model.
            onStart()
            mivaLorAppRegistrationManager.onError(this)
        }
    }
}
