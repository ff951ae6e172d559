/*
 * Wraps a Boolean status flow so that every collection routes each value through MapCollector,
 * which can start SDK-activation work before forwarding it.
 */
package evlavan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmmFeatureStatusFlow(
    private val source: Flow<Boolean>,
    private val initializer: EvlaVanInitializer,
) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MapCollector(collector, initializer))
    }
}
