package dailycheckin

import app.safebrowsing5.UrlReportEvent
import com.peltara.safebrowsingcore.internal.a1_2

/**
 * Casts target according to kind. Kinds 0 to 8 call it as a two-argument function; kinds 0, 4 and
 * 6 also cast the result to Pair, Unit or Boolean.
 */
class MultiFunctionAdapter(private val target: Any, private val kind: Int) : rx.functions.Func2<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun a(first: Any?, second: Any?): Any? {
        // Kinds 0..8 wrap a two-argument function; any other kind hands the second event to the safe browsing core.
        return when (kind) {
            0 -> (target as Function2<Any?, Any?, Any?>)(first, second) as Pair<*, *>
            1 -> (target as Function2<Any?, Any?, Any?>)(first, second)
            2 -> (target as Function2<Any?, Any?, Any?>)(first, second)
            3 -> (target as Function2<Any?, Any?, Any?>)(first, second)
            4 -> (target as Function2<Any?, Any?, Any?>)(first, second) as Unit
            5 -> (target as Function2<Any?, Any?, Any?>)(first, second)
            6 -> (target as Function2<Any?, Any?, Any?>)(first, second) as Boolean
            7 -> (target as Function2<Any?, Any?, Any?>)(first, second)
            8 -> (target as Function2<Any?, Any?, Any?>)(first, second)
            else -> {
                // In this branch target must be an a1_2 and the second argument a UrlReportEvent,
                // otherwise the cast throws.
                val core = target as a1_2
                val event = second as UrlReportEvent
                // The package name is passed to c before the event goes to f. The value of f's
                // call becomes the result.
                core.c.b(event.trackedAppPackageName)
                core.f.b(event)
            }
        }
    }
}
