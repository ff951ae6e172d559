package app.state3

/**
 * Sends a verification code to the given number through the view model's Twilio sender and returns
 * that call's result untyped.
 */
class DeviceAuthenticateFunction(private val viewModel: VerificationScreenViewModel) : (String) -> Any? {
    override fun invoke(phoneNumber: String): Any? {
        return viewModel.twilioDeviceAuthenticator.sendVerificationCode(phoneNumber)
    }

}
