/*
 * Turns the service's items flow into a stream of success states and ignores the accessibility
 * event passed in. createFlow wraps service.itemsFlow in AccessibilityEventFlow, which re-emits
 * every upstream item as ResourceState.SuccessState and emits no loading or error states of its
 * own.
 */
package app.protection2

import android.view.accessibility.AccessibilityEvent
import app.cache3.PrefsCache
import app.result.ResourceState
import bradarix.UrlReputation
import bradarix.VaultViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineDispatcher

class AccessibilityEventFlowSource @Inject constructor( private val service: VaultViewModel, context: CoroutineDispatcher ): PrefsCache<AccessibilityEventFlowSource.ChromeAccessibilityEventInfo, ResourceState<UrlReputation>>(context) {

	override fun createFlow(params: ChromeAccessibilityEventInfo): Flow<ResourceState.SuccessState<UrlReputation>> {
		return AccessibilityEventFlow(service.itemsFlow)
	}
	data class ChromeAccessibilityEventInfo(
		val event: AccessibilityEvent,
	)

	/**
	 * A cold wrapper: each collect call starts a fresh collection of the upstream flow, and
	 * upstream exceptions reach the collector unchanged.
	 */
	class AccessibilityEventFlow<T>(private val flow: Flow<T>) : Flow<ResourceState.SuccessState<T>> {
		override suspend fun collect(collector: FlowCollector<ResourceState.SuccessState<T>>) {
			flow.collect { event ->
				collector.emit(ResourceState.SuccessState(event))
			}
		}
	}
}
