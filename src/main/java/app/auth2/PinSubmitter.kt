/*
 * Chains the PIN flow for one phone number: start the SMS retriever, send the verification code,
 * then wait for the PIN.
 */
package app.auth2

class PinSubmitter(val presenter: AutoAuthPresenter) : Function1<String, rx.Single<*>> {
    override fun invoke(number: String): rx.Single<*> {
        val autoAuthPresenter = presenter
        val startSmsRetriever: rx.Single<Void> = autoAuthPresenter.authSmsPinObservable.startSmsRetriever()
        // The verification request is issued only after the retriever Single succeeds, and it is
        // started on the main scheduler.
        val retrieverOnMainThread = startSmsRetriever
            .observeOn(autoAuthPresenter.mainThread)
        val numberAuthenticator = NumberAuthenticator(autoAuthPresenter, number)
        val numberAuthObservable = retrieverOnMainThread
            .flatMap(numberAuthenticator)
        val pinObservable = AuthStateCleaner(autoAuthPresenter)
        // An error at any step skips the remaining steps; the final observeOn delivers the PIN
        // result on the main thread.
        return numberAuthObservable.flatMap(pinObservable).observeOn(autoAuthPresenter.mainThread).toObservable()
    }
}
