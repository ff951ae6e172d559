/*
 * Sends one Unit to the wrapped collector each time run is called.
 */
package app.social.monitoring

import kotlinx.coroutines.flow.FlowCollector

private class DisconnectedAccountsCoroutine(private val upstream: FlowCollector<Unit>) {
    suspend fun run() {
        upstream.emit(Unit)
    }
}
