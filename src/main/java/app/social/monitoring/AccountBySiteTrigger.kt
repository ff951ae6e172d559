/*
 * Each run call emits one Unit into the wrapped collector as a signal.
 */
package app.social.monitoring

import kotlinx.coroutines.flow.FlowCollector

internal class AccountBySiteTrigger(
    private val value: FlowCollector<Unit>,
) {
    suspend fun run() {
        value.emit(Unit)
    }
}
