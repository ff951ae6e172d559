package app.velmerio

/**
 * Wraps a Boolean callback as a no-argument call that always passes false.
 */
class DismissCallback(
    val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke(false)
    }
}
