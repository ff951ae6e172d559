/*
 * Watches the manager's account state and calls observeAll when a Success arrives while either the
 * accounts or the current alerts hold items.
 */
package app.social.monitoring

import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

private class MonitoringStartupCollector(private val manager: SocialMediaMonitoringManagerImpl) {
    suspend fun run() {
        manager.accountsState.collect(AccountsChangeCollector(manager))
    }

    class AccountsChangeCollector(private val manager: SocialMediaMonitoringManagerImpl) :
        FlowCollector<Resource<Collection<Any?>, Any?>> {
        override suspend fun emit(value: Resource<Collection<Any?>, Any?>) {
            if (value is Resource.Success) {
                // Loading and Error values are skipped entirely. A Success with no accounts but
                // two items in the alerts state still runs observeAll, because either list being
                // non-empty is enough.
                if ((value.data as Collection<*>).isNotEmpty() ||
                    (manager.alertsFlow.state.value as Collection<*>).isNotEmpty()
                ) {
                    manager.observeAll()
                }
            }
        }
    }
}
