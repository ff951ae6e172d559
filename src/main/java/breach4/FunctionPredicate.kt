/*
 * Adapts a Kotlin lambda to a Java Predicate: variants 0 and 1 call it directly, and any other
 * variant passes it to VpnBypassBroadcastReceiver.matches.
 */
package breach4

import com.telteno.ucf.domain.privacy.VpnBypassBroadcastReceiver
import java.util.function.Predicate

class FunctionPredicate(
    val variant: Int,
    val function: (Any?) -> Boolean
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return when (variant) {
            0 -> function(t)
            1 -> function(t)
            else -> VpnBypassBroadcastReceiver.matches(function, t)
        }
    }
}
