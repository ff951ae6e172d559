/*
 * Ignores its signal and returns the presenter's observePin Single; PinSubmitter chains it after
 * the verification code is sent.
 */
package app.auth2

class AuthStateCleaner(
    val presenter: AutoAuthPresenter,
) : Function1<Void?, rx.Single<*>> {

    override fun invoke(signal: Void?): rx.Single<*> {
        val authSmsPinObservable = presenter
            .authSmsPinObservable
        return authSmsPinObservable
            .observePin()
    }
}
