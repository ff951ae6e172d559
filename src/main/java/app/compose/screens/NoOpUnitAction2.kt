package app.compose.screens

/**
 * A shared callback that ignores its call and returns Unit immediately.
 */
object NoOpUnitAction2 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
