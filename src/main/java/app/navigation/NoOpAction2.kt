package app.navigation

/**
 * Callback that does nothing, for places that require an action argument.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
