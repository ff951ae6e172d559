/*
 * Runs as a Callable that performs one store lookup chosen by query and returns its result
 * untyped.
 */
package cyvero

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import java.util.concurrent.Callable

class CyveRoQueryCallable(
    private val api: CyveRoApiImpl,
    private val query: Int,
) : Callable<Any?> {
    // query selects which store lookup runs
    override fun call(): Any? {
        val services = api.clientProvider.get().client
        // 0 reads contact categories and 1 reads caller ID history. Any other value, including
        // negatives, reads caller ID numbers.
        return when (query) {
            0 -> services.contactSource.value.getCategories()
            1 -> services.callerIdSource.value.getHistory()
            else -> services.callerIdSource.value.getNumbers()
        }
    }
}
