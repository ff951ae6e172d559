package app.compose.screens

/**
 * Callback that does nothing. Being an object, one instance is shared by every caller.
 */
internal object NoOpAction4 : () -> Unit {
    override fun invoke() {
        // No-op - empty lambda with no side effects
    }
}
