package app.compose.screens

/**
 * An action that does nothing, usable wherever a no-argument callback is required.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
