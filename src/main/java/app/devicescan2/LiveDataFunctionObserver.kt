/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each value to it.
 */
package app.devicescan2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate() = function

    /**
     * Any Observer that is also a FunctionAdapter over the same function counts as equal to this
     * one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode() = function.hashCode()
}
