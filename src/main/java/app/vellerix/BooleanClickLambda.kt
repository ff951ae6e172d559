package app.vellerix

/**
 * Adapts a no-argument callback to a callback that takes a Boolean and ignores it.
 */
internal class BooleanClickLambda(private val onClick: () -> Unit) : (Boolean) -> Unit {
    /**
     * The Boolean is always ignored, so onClick runs on every call.
     */
    override fun invoke(value: Boolean) = onClick()
}
