/*
 * Collects a flow of add-account resources and calls the manager's observeItems for each Error
 * emission, ignoring all others. run suspends until the flow completes or its coroutine is
 * cancelled.
 */
package app.social.monitoring

import app.account4.AddAccountResult
import app.account4.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReauthenticateAccountJob(
    private val manager: SocialMediaMonitoringManagerImpl,
    private val flow: Flow<Resource<String, AddAccountResult?>>,
) {
    suspend fun run() {
        flow.collect(ReauthenticateCollector(manager))
    }

    private class ReauthenticateCollector(
        private val manager: SocialMediaMonitoringManagerImpl,
    ) : FlowCollector<Resource<String, AddAccountResult?>> {
        override suspend fun emit(value: Resource<String, AddAccountResult?>) {
            // Every error emission triggers observeItems again, so repeated errors call it
            // repeatedly.
            if (value is Resource.Error) {
                manager.observeItems()
            }
        }
    }
}
