package app.auth2

class AuthStateCleaner(
    val presenter: AutoAuthPresenter,
) : Function1<Void?, rx.p_2<*>> {

    /**
     * Ignores the signal and switches to observing the received PIN.
     */
    override fun invoke(signal: Void?): rx.p_2<*> {
        val authSmsPinObservable = presenter
            .authSmsPinObservable
        return authSmsPinObservable
            .observePin()
    }
}
