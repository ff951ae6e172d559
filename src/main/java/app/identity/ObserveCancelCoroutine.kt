/*
 * Collects the manager's oldestItems flow and cancels the manager on each emission.
 */
package app.identity

import vt0.v_2

class ObserveCancelCoroutine(val vs: PriteNoManager) {
    suspend fun run() {
        v_2(vs.oldestItems).c(CancelLoadCollector(vs))
    }
}
