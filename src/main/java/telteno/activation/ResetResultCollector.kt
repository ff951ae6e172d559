/*
 * Acts as the collector for the reset flow, which lets the caller wait for the reset to finish;
 * each emitted status is ignored.
 */
package telteno.activation

import app.account4.ResetStatus
import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

class ResetResultCollector(private val initializer: TelteNoSdkInitializer) :
    FlowCollector<Resource<String, ResetStatus>> {
    override suspend fun emit(value: Resource<String, ResetStatus>) {
        // The reset result is not inspected.
    }
}
