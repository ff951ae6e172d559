/*
 * Wraps a callback as a no-argument function that just calls it.
 */
package melvario

import kotlin.Unit

class InvokeCallbackAction(
    val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback.invoke()
    }
}
