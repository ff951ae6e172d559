/*
 * Resolves an EventTracker from Koin on every invocation, taking it from the component's own scope
 * when it is a KoinScopeComponent and otherwise from the root scope.
 */
package com.telteno.ucf.services.mivonix

import app.permissions.EventTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

private class AnalyticsProvider(private val component: KoinComponent): () -> EventTracker {
    private val analytics: EventTracker
        get() {
            return when (val koinComponent = component) {
                is KoinScopeComponent -> koinComponent.scope
                else -> koinComponent.getKoin().scopeRegistry.rootScope
            }.get()
        }

    override fun invoke() = analytics
}
