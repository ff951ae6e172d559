/*
 * Error callback that accepts any Throwable and does nothing with it.
 */
package app.threat

object NoOpErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(tr: Throwable) {

    }
}
