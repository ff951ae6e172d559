/*
 * Stateless singleton callback whose invoke ignores the call and returns Unit.
 */
package app.dashboard.cardactions

object NoOpLambdaFour : Function0<Unit> {
    override fun invoke() {}
}
