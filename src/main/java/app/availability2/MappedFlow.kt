/*
 * Adapts a flow of subscription status data into a flow of settings groups by wrapping each
 * downstream collector, so every value is mapped as it passes through.
 */
package app.availability2

import app.flags.SettingsGroup
import app.flags.SubscriptionStatusData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the settings group of each upstream subscription status.
class MappedFlow (): Flow<SettingsGroup?> {

    private class MappedCollector(
        private val delegate: FlowCollector<SettingsGroup?>
    ) : FlowCollector<SubscriptionStatusData?> {
        override suspend fun emit(value: SubscriptionStatusData?) {
            // A null status is passed on as null, not skipped.
            delegate.emit(value?.offering)
        }
    }

    override suspend fun collect(collector: FlowCollector<SettingsGroup?>) {
        // Each collect starts a fresh collection of upstream with a new wrapper.
        upstream.collect(MappedCollector(collector))
    }

    /**
     * Must be assigned before collect runs, or reading it throws.
     */
    lateinit var upstream: Flow<SubscriptionStatusData?>

}
