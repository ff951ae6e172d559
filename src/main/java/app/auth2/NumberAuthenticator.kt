/*
 * Ignores its input and asks the Twilio sender to send a verification code for the bound number.
 */
package app.auth2

class NumberAuthenticator(val presenter: AutoAuthPresenter, val number: String) : Function1<Void?, rx.Single<Void>> {
    override fun invoke(param: Void?): rx.Single<Void> {
        return presenter.twilioDeviceAuthenticator.sendVerificationCode(number)
    }
}
