/*
 * Error callback that accepts any Throwable and does nothing with it.
 */
package app.threat

object UnitErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {

    }
}
