/*
 * Logs every value from a link-site flow and asks the manager to run observeItems again whenever a
 * value is an Error.
 */
package app.social.monitoring

import app.account4.AddAccountResult
import app.account4.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LinkSiteCoroutine(
    private val flow: Flow<Resource<String, AddAccountResult>>,
    private val manager: SocialMediaMonitoringManagerImpl
) {
    suspend fun run() {
        // Suspends until the flow completes and handles values in the order they arrive.
        flow.collect(LinkSiteLogCollector(manager))
    }

    class LinkSiteLogCollector(private val manager: SocialMediaMonitoringManagerImpl) :
        FlowCollector<Resource<String, AddAccountResult>> {
        override suspend fun emit(value: Resource<String, AddAccountResult>) {
            manager.logger.info(
                "ExampleSDK-SMM linkSocialMediaMonitoringSite collect, result: "
                    .plus(value)
            )
            // Success and Loading values are only logged. Only an Error triggers observeItems.
            if (value is Resource.Error) {
                manager.observeItems()
            }
        }
    }
}
