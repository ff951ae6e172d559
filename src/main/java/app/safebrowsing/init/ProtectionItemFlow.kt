/*
 * Turns scan history states into lists of ProtectionItem; ProtectionItemFlow wraps a source flow
 * and ProtectionItemCollector maps each emitted state as it arrives.
 */
package app.safebrowsing.init

import app.account.EndpointProtection.ProtectionItem
import app.result.ResourceState
import app.scan.model.ThreatFileInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProtectionItemCollector(
    private val collector: FlowCollector<List<ProtectionItem>>
) : FlowCollector<ResourceState<List<ThreatFileInfo>>> {
    override suspend fun emit(value: ResourceState<List<ThreatFileInfo>>) {
        // Any non-success state or null data becomes an empty list, so each source value still
        // produces one emission.
        val model = (value as? ResourceState.SuccessState)?.data?.let { list ->
            list.map(ProtectionItem.Companion::from)
        } ?: listOf()
        collector.emit(model)
    }
}

internal class ProtectionItemFlow(
    private val source: Flow<ResourceState<List<ThreatFileInfo>>>
) : Flow<List<ProtectionItem>> {
    override suspend fun collect(collector: FlowCollector<List<ProtectionItem>>) {
        source.collect(ProtectionItemCollector(collector))
    }
}
