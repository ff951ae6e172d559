package app.auth2

class NumberAuthenticator(val presenter: AutoAuthPresenter, val number: String) : Function1<Void?, rx.p_2<Void>> {
    /**
     * Ignores the incoming signal and only sends a verification code to the number.
     */
    override fun invoke(param: Void?): rx.p_2<Void> {
        return presenter.twilioDeviceAuthenticator.sendVerificationCode(number)
    }
}
