package app.finances

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops every value; the combined flow is collected only for the state writes its transform makes.
 */
internal object UnitCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {}
}
