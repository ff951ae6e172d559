/*
 * Adapts a lambda to an RxJava Action1; every kind value passes the input to the lambda unchanged.
 */
package contactsync

class ActionWrapper(val kind: Int, val action: (Any?) -> Unit) : rx.functions.Action1<Any?> {
    override fun call(value: Any?) {
        when (kind) {
            0 -> action(value)
            1 -> action(value)
            2 -> action(value)
            else -> action(value)
        }
    }
}
