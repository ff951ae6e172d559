package app.flow

/**
 * A shared callback for places that take a lambda but should ignore it, such as dismissing the
 * error sheet.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
