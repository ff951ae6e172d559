package app.ui2

/**
 * Callback that invokes [action] if one is set and does nothing otherwise.
 */
class OptionalCallback(
    private val action: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // With no action set, invoking does nothing.
        action?.invoke()
    }
}
