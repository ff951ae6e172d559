/*
 * A shared do-nothing callback for screen actions that need no response.
 */
package app.compose.screens

object EmptyScreenAction : () -> Unit {

    override fun invoke() {
        // Intentionally empty
    }
}
