/*
 * Callback that does nothing when invoked.
 */
package app.compose.screens

internal object NoOpAction3 : Function0<Unit> {
    public override fun invoke() {}
}
