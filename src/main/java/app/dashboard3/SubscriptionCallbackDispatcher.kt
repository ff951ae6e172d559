package app.dashboard3

import app.rx.functions.Action1

/**
 * call passes param through unchanged, null included, without reading tag.
 */
class SubscriptionCallbackDispatcher(val tag: Int, val callback: (Any?) -> Unit) : Action1<Any?> {
    override fun call(param: Any?) {
        // Every tag forwards the value to the callback.
        callback.invoke(param)
    }
}
