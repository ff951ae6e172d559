package dailycheckin

import android.util.Pair
import telteno.activation.TelteNoSdkActivationModel
import network.NetworkSafety

/**
 * The kind number selects the cast applied to the wrapped function's result.
 * AllSetObservableFactory uses kind 0, which expects Unit. A result of another type throws
 * ClassCastException.
 */
class Function2Adapter(private val function: Function2<Any?, Any?, Any?>, private val kind: Int) : rx.functions.Func2<Any, Any, Any> {
    override fun call(first: Any?, second: Any?): Any {
        return when (kind) {
            0 -> function(first, second) as Unit
            1 -> function(first, second) as Boolean
            2 -> function(first, second) as List<*>
            3 -> function(first, second) as List<*>
            4 -> function(first, second) as NetworkSafety
            5 -> function(first, second) as Pair<*, *>
            else -> function(first, second) as TelteNoSdkActivationModel
        }
    }
}
