/*
 * Adapts a StateFlow of per-platform monitoring states into a flow of sorted maps, ordered by the
 * view model's threatCache comparator. Each collect subscribes to the source through a private
 * collector that re-sorts and forwards every map. A StateFlow never completes, so collect suspends
 * until it is cancelled.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import java.util.SortedMap

class MappedAlertFlow(
    private val flow: StateFlow<Map<SocialPlatform, SocialMediaMonitoringState>>,
    private val viewModel: SocialMediaThreatsViewModel
) : Flow<SortedMap<SocialPlatform, SocialMediaMonitoringState>> {

    override suspend fun collect(collector: FlowCollector<SortedMap<SocialPlatform, SocialMediaMonitoringState>>) {
        flow.collect(MappedAlertCollector(collector, viewModel))
    }

    private class MappedAlertCollector(
        private val collector: FlowCollector<SortedMap<SocialPlatform, SocialMediaMonitoringState>>,
        private val viewModel: SocialMediaThreatsViewModel
    ) : FlowCollector<Map<SocialPlatform, SocialMediaMonitoringState>> {

        override suspend fun emit(value: Map<SocialPlatform, SocialMediaMonitoringState>) {
            // Keys that the comparator ranks equal collapse into one entry, and the later value
            // wins.
            val sortedMap = value.toSortedMap(viewModel.threatCache)
            collector.emit(sortedMap)
        }
    }
}
