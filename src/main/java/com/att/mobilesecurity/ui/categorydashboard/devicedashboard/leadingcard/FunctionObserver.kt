/*
 * Wraps a lambda that takes a nullable value as a LiveData Observer, and bases equals and hashCode
 * on the wrapped function, so two wrappers around the same lambda count as equal.
 */
package com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }
    override val functionDelegate: Function<*>
        get() = function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
