/*
 * Zero-argument function object that does nothing, shared as a default callback.
 */
package app.dashboard.cardactions

object NoOpLambdaFive : Function0<Unit> {
    override fun invoke() {}
}
