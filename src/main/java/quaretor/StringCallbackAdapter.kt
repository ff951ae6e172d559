/*
 * Wraps a String lambda as a Function1, forwarding each value.
 */
package quaretor

class StringCallbackAdapter(private val callback: (String) -> Unit) : Function1<String, Unit> {
    override fun invoke(value: String) {
        callback(value)
    }
}
