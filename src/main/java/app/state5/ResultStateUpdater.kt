/*
 * Copies a record's name, tags and extras into the state held by _results.
 */
package app.state5

import up.AppSettings
import wp.StateHolder
import app.permissions.Scheduler
import app.state7.Snapshot

class ResultStateUpdater(
    val stateHolder: AppSettings,
    val _results: StateHolder,
    val scheduler: Scheduler,
    val dispatcher: app.common.AppSettings
) : StateUpdater {

    override fun update(data: Snapshot.Record2?) {
        // A null record sets all three fields to null, because each this?. read yields null.
        with(data) {
            val state = _results.state
            state.name.value = this?.name
            state.tags = this?.tags
            state.extras = this?.extras
        }
    }

    private companion object
}
