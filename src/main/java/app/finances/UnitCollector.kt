/*
 * Discards every Unit a flow emits, so collect can drive a flow whose work happens in its upstream
 * operators.
 */
package app.finances

import kotlinx.coroutines.flow.FlowCollector

internal object UnitCollector : FlowCollector<Unit> {
    override suspend fun emit(unit: Unit) {
        // No-op
    }
}
