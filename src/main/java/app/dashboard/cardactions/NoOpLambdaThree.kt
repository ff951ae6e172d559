/*
 * Zero-argument singleton callback with an empty body, usable wherever () -> Unit is expected.
 */
package app.dashboard.cardactions

object NoOpLambdaThree : Function0<Unit> {
    override fun invoke() {}
}
