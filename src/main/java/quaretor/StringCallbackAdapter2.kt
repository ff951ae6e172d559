/*
 * Passes each String it receives straight to the wrapped callback.
 */
package quaretor

class StringCallbackAdapter2(
    private val inner: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        inner(value)
    }
}
