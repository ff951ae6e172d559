/*
 * Passes each Boolean it receives straight to the wrapped callback.
 */
package quaretor

class BooleanCallbackForwarder(
    private val inner: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        inner(value)
    }
}
