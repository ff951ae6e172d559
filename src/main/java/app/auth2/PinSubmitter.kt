package app.auth2

class PinSubmitter(val presenter: AutoAuthPresenter) : Function1<String, rx.Single<*>> {
    /**
     * SMS retrieval is started first and the verification code is sent only after it, so the
     * retriever is running before any code can arrive. The received PIN is then observed.
     */
    override fun invoke(number: String): rx.Single<*> {
        val autoAuthPresenter = presenter
        val startSmsRetriever: rx.Single<Void> = autoAuthPresenter.authSmsPinObservable.startSmsRetriever()
        val retrieverOnMainThread = startSmsRetriever
            .k(autoAuthPresenter.mainThread)
        val numberAuthenticator = NumberAuthenticator(autoAuthPresenter, number)
        val numberAuthObservable = retrieverOnMainThread
            .h(numberAuthenticator)
        val pinObservable = AuthStateCleaner(autoAuthPresenter)
        return rx.Single.a(numberAuthObservable.h(pinObservable).k(autoAuthPresenter.mainThread))
    }
}
