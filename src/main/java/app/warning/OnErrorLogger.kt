/*
 * Handles errors by logging the throwable's message and the throwable itself. It then publishes a
 * default Finished state, with title "0", on the monitored services subject.
 */
package app.warning

internal class OnErrorLogger(
    private val provider: MightLoseFeaturesProviderImpl
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        ErrorLogger.logger.error("error, msg = ${throwable.message}, throwable = $throwable;")
        provider.monitoredServicesStateSubject.onNext(
            MightLoseUiState.Finished()
        )
    }
}
