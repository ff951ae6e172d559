package app.state3

import rx.Single

/**
 * Sends a verification code to the given number through the view model's Twilio sender and returns
 * that call's result.
 */
class DeviceAuthenticateFunction(private val viewModel: VerificationScreenViewModel) : (String) -> Single<Void> {
    override fun invoke(phoneNumber: String): Single<Void> {
        return viewModel.twilioDeviceAuthenticator.sendVerificationCode(phoneNumber)
    }

}
