/*
 * Wraps a Boolean lambda as a Function1, forwarding each call.
 */
package quaretor

class BooleanCallbackAdapter(val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
