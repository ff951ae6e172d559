/*
 * A zero-argument function object that forwards each call to onEvent.
 */
package insight

class CallbackInvoker(
    val onEvent: () -> Unit
) : () -> Unit {
    override fun invoke() = onEvent()
}
