/*
 * Turns scan events into reporting parameters. It starts from the base reporter's parameters and
 * adds a string entry for each non-null flag on the scan event subclasses. Request logging is a
 * no-op.
 */
package scan.cache

import app.permissions.EventTracker
import app.sync.model.Action
import app.telemetry5.BaseEventReporter

class ScanEventAttributes(tracker: EventTracker) : BaseEventReporter(tracker) {

    override fun logRequest(event: Action) = Unit

    /**
     * A null flag is left out rather than sent. For example, a HostnameScanEvent with wasFinal
     * true adds was_final=true, while one with wasFinal null adds nothing.
     */
    override fun buildParams(event: Action, time: kotlin.time.Duration?): Map<String, String> {
        val params = super.buildParams(event, time).toMutableMap()

        // Actions that are not ScanEvent2 match no branch and keep only the base parameters.
        when (event) {
            is ScanEvent2.ScanUrlEvent -> {
                event.hostnameScanFromCache?.let { params["hostname_scan_from_cache"] = it.toString() }
                event.hostnameScanWasFinal?.let { params["hostname_scan_was_final"] = it.toString() }
                event.fullQueryScanFromCache?.let { params["full_query_scan_from_cache"] = it.toString() }
                event.fullQueryScanWasFinal?.let { params["full_query_scan_was_final"] = it.toString() }
            }
            is ScanEvent2.HostnameScanEvent -> {
                event.wasFinal?.let { params["was_final"] = it.toString() }
            }
            is ScanEvent2.FullQueryScanEvent -> {
                event.wasFinal?.let { params["was_final"] = it.toString() }
            }
            is ScanEvent2.ScanUrlErrorEvent -> {
                // No additional attributes for error events
            }
        }
        return params
    }
}
