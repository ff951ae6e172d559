/*
 * Wraps a flow of account alert lists and re-emits each list with every element converted by
 * toAlert, keeping order and size. Each collect starts a new collection of the upstream flow, so
 * conversion happens per collector.
 */
package app.social.monitoring

import app.account4.SocialMediaMonitoringAlert as AlertEntry
import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.toAlert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountListFlow(
    private val upstream: Flow<List<AlertEntry>>,
) : Flow<List<SocialMediaMonitoringAlert>> {
    override suspend fun collect(collector: FlowCollector<List<SocialMediaMonitoringAlert>>) {
        upstream.collect(AccountListCollector(collector))
    }

    private class AccountListCollector(
        private val collector: FlowCollector<List<SocialMediaMonitoringAlert>>,
    ) : FlowCollector<List<AlertEntry>> {
        override suspend fun emit(value: List<AlertEntry>) {
            // An empty list passes through as an empty list.
            val list = value.map { monitoringAlert: AlertEntry ->
                monitoringAlert.toAlert() }
            collector.emit(list)
        }
    }
}
