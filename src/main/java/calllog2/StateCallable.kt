/*
 * Runs one DAO load on whichever thread calls it. Case 0 loads calls; every other case loads
 * state.
 */
package calllog2

import java.util.concurrent.Callable

class StateCallable(private val owner: HiyaCallRepository,
                    private val case: Int) : Callable<Any?> {

    override fun call(): Any? {
        return when (case) {

            0 -> {
                owner.callsDao.loadCalls()
            }

            else -> {
                owner.callsDao.loadState()
            }
        }
    }

}
