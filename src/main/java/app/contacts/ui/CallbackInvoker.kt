/*
 * Adapts a no-argument lambda into a function object that forwards each call.
 */
package app.contacts.ui

/** [CallbackInvoker] invokes [callback] */
class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
