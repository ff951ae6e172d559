/*
 * Defines the analytics actions for URL scans, and each subclass sets a default event name. The
 * URL event carries four optional flags that say whether the hostname scan and the full-query scan
 * came from cache and whether they were final.
 */
package scan.cache

import app.sync.model.Action

sealed class ScanEvent2 : Action {
    /**
     * The flags are var and nullable, and ScanEventAttributes adds only the ones that are set.
     */
    data class ScanUrlEvent(
        override val eventName: String = "upa_scan_url_event",

        var hostnameScanFromCache: Boolean? = null,
        var hostnameScanWasFinal: Boolean? = null,
        var fullQueryScanFromCache: Boolean? = null,
        var fullQueryScanWasFinal: Boolean? = null,
    ) : ScanEvent2() {
        override fun toString(): String =
            "getProgressForWorkSpecId(cancel=$eventName, setY=$hostnameScanFromCache, casWaiters=$hostnameScanWasFinal, getProgressForWorkSpecId=$fullQueryScanFromCache, getIdprot=$fullQueryScanWasFinal)"
    }

    data class HostnameScanEvent(override val eventName: String = "upa_hostname_scan_event", val wasFinal: Boolean? = null) : ScanEvent2() {
        override fun toString(): String = "getIdprot(getIdprot=$eventName, casWaiters=$wasFinal)"
    }
    data class FullQueryScanEvent(override val eventName: String = "upa_full_query_scan_event", val wasFinal: Boolean? = null) : ScanEvent2() {
        override fun toString(): String = "cancel(setY=$eventName, casWaiters=$wasFinal)"
    }
    /**
     * Carries only the event name, and ScanEventAttributes adds no extra parameters for it.
     */
    data class ScanUrlErrorEvent(override val eventName: String = "upa_scan_url_error_event") : ScanEvent2() {
        override fun toString(): String = "setY(getIdprot=$eventName)"
    }
}
