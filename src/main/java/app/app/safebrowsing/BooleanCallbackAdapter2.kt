/*
 * Adapts a Boolean callback into a function object that forwards each value unchanged.
 */
package app.safebrowsing

class BooleanCallbackAdapter2(private val onResult: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        onResult(booleanValue)
    }
}
