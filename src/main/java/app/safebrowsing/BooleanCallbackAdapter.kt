/*
 * Wraps a (Boolean) -> Unit callback as a Function1 that forwards each result unchanged.
 */
package app.safebrowsing

class BooleanCallbackAdapter(private val onResult: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        onResult(result)
    }
}
