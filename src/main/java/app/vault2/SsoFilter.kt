/*
 * Forwards only the exact string "sso" to the wrapped collector and silently drops every other
 * value.
 */
package app.vault2

import kotlinx.coroutines.flow.FlowCollector

class SsoFilter(
    private val delegate: FlowCollector<String>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (value == "sso") {
            delegate.emit(value)
        }
    }
}
