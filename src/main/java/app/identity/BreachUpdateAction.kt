/*
 * Works out whether breach data needs updating and, if so, runs a scan, publishing a
 * SocialMediaAlertData to a shared state flow. run produces an (updateNeeded, date) pair and
 * passes it, with ScanResultCollector, to PriteNoManager.forwardResult. The collector then either
 * publishes the date alone or checks stored items, clearing breaches or queueing a scan, and
 * passes that result on to ScanResultEmitter.
 */
package app.identity

import app.breach5.BreachList
import app.breach5.LimitedItems
import app.errors4.ApiError
import app.errors4.SocialMediaAlertData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.util.iter.N
import org.json.JSONObject
import app.result.ResourceState
import vt0.g_2

class BreachUpdateAction(
    private val skipCheck: Boolean,
    private val monitor: PriteNoManager,
    private val output: MutableStateFlow<ResourceState<SocialMediaAlertData, ApiError>>,
) {
    suspend fun run() {
        val result =
            if (skipCheck) {
                // With skipCheck, the stored breaches and the request are bypassed and an update
                // is reported as needed with no date.
                ResourceState.SuccessState(Pair(true, null))
            } else {
                val breaches = monitor.protocol.read(IdmStore.DataType.BREACHES, BreachList::class.java)
                // Only the dateOfBreach of the entry picked by N() is used; a missing list, entry
                // or date all lead to the else branch.
                val date = breaches?.breaches?.N()?.dateOfBreach

                if (date != null) {
                    // first() suspends until the queued request's flow emits once and keeps only
                    // that value.
                    monitor.enqueueRequest(
                        ResendEmailFlow(date, null),
                        LicenseResultMapper,
                        "idm_breach_update_needed_event",
                        JSONObject(),
                    ).first()
                } else {
                    g_2(ResourceState.SuccessState(Pair(true, null))).first()
                }
            }

        PriteNoManager.forwardResult(output, result, ScanResultCollector(monitor, output))
    }

    /**
     * Receives the (updateNeeded, date) pair; the date is carried along so it can be attached to
     * the final alert data.
     */
    class ScanResultCollector(
        private val monitor: PriteNoManager,
        private val output: MutableStateFlow<ResourceState<SocialMediaAlertData, ApiError>>,
    ) : FlowCollector<Pair<Boolean, String?>> {
        override suspend fun emit(value: Pair<Boolean, String?>) {
            val updateNeeded = value.first
            val date = value.second

            // No update is needed, so the date is published with a null second field and no scan
            // is run.
            if (!updateNeeded) {
                output.value = ResourceState.SuccessState(SocialMediaAlertData(date, null))
                return
            }

            val items = monitor.protocol.read(IdmStore.DataType.ITEMS, LimitedItems::class.java)
            // A missing item store and an empty merged map are treated the same by isNullOrEmpty.
            val limitedItems = items?.toMergedMap()

            val result =
                if (limitedItems.isNullOrEmpty()) {
                    // Nothing left to scan: clear the stored breaches
                    monitor.protocol.write(IdmStore.DataType.BREACHES, null, BreachList::class.java)
                    g_2(ResourceState.SuccessState(null)).first()
                } else {
                    monitor.enqueueRequest(ScanRequest(2, null), ScanResultMapper(monitor), "idm_do_scan_event", JSONObject()).first()
                }

            PriteNoManager.forwardResult(output, result, ScanResultEmitter(output, date))
        }

        /**
         * Combines the date from the earlier stage with the string produced by the scan result.
         */
        class ScanResultEmitter(
            private val output: MutableStateFlow<ResourceState<SocialMediaAlertData, ApiError>>,
            private val date: String?,
        ) : FlowCollector<String?> {
            override suspend fun emit(value: String?) {
                output.value = ResourceState.SuccessState(SocialMediaAlertData(date, value))
            }
        }
    }
}
