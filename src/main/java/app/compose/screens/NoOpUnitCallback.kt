/*
 * Zero-argument callback with an empty invoke; calling it changes nothing.
 */
package app.compose.screens

internal object NoOpUnitCallback : Function0<Unit> {

    override fun invoke() {
    }
}
