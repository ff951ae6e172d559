/*
 * Supplies an EventTracker on each call, resolving it from the manager's own Koin scope when it
 * has one, otherwise from the Koin root scope.
 */
package ents

import app.permissions.EventTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class AnalyticsProvider(val manager: EntsManager) : Function0<EventTracker> {
	override fun invoke(): EventTracker {
		val component: KoinComponent = manager
		val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
		return scope.get(EventTracker::class, null, null)
	}
}
