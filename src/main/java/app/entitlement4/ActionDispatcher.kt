package app.entitlement4

import app.rx.functions.Action1

class ActionDispatcher(
    private val _action: Int,
    private val action: (Any?) -> Unit
) : Action1<Any?> {
    /**
     * Under selector 17, a value that is not a Throwable throws ClassCastException.
     */
    override fun call(t: Any?) {
        when (_action) {
            // Error callbacks receive the value as a Throwable
            17 -> action.invoke(t as Throwable?)
            else -> action.invoke(t)
        }
    }
}
