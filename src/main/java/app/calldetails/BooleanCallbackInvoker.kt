package app.calldetails

/** Invokes [callback] with `true`. */
internal class BooleanCallbackInvoker(private val callback: (Boolean) -> Unit) : () -> Unit {
    /**
     * Adapts a Boolean callback to a no-argument action.
     */
    override fun invoke() = callback(true)
}
