/*
 * Zero-argument callback whose invoke does nothing when called.
 */
package app.compose.screens

internal object NoOpAction : Function0<Unit> {

    override fun invoke() {
    }
}
