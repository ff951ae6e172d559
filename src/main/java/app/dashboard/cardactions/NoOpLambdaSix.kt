/*
 * Singleton Function0 that does nothing, the default dismiss callback for sheets.
 */
package app.dashboard.cardactions

object NoOpLambdaSix : Function0<Unit> {
    override fun invoke() {}
}
