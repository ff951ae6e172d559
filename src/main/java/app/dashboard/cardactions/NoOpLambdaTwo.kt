/*
 * Shared singleton callback that performs no action when invoked, returning Unit.
 */
package app.dashboard.cardactions

object NoOpLambdaTwo : Function0<Unit> {
    override fun invoke() {}
}
