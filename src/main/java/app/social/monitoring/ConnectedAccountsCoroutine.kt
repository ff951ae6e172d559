/*
 * Watches the manager's supported sites and calls observeItems each time a non-empty list arrives.
 * Empty lists are ignored.
 */
package app.social.monitoring

import kotlinx.coroutines.flow.FlowCollector

private class ConnectedAccountsCoroutine(private val manager: SocialMediaMonitoringManagerImpl) {
    suspend fun run() {
        // Suspends until supportedSitesState stops emitting, so it holds its calling coroutine for
        // that whole time.
        manager.supportedSitesState.collect(ConnectedAccountsCollector(manager))
    }

    class ConnectedAccountsCollector(private val manager: SocialMediaMonitoringManagerImpl) :
        FlowCollector<List<Any?>> {
        override suspend fun emit(value: List<Any?>) {
            if (!value.isEmpty()) {
                manager.observeItems()
            }
        }
    }
}
