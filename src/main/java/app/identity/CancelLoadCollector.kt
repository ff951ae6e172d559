/*
 * Calls cancel(true) on the manager for every emitted value, ignoring the value itself.
 */
package app.identity

import app.breach5.LimitedItems
import vt0.f_2

class CancelLoadCollector(val vs: PriteNoManager) : f_2<LimitedItems?> {
    override suspend fun a(value: LimitedItems?) {
        vs.also { it.cancel(true) }
    }
}
