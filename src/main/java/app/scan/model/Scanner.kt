package app.scan.model

import scan.ScanController
import scan.ScanLifecycle

/**
 * The scan service client as the antivirus manager (`av.scan.ScanManager`) drives it: the requests
 * to the service, the start and stop of its binding, and whether a stop request keeps the service
 * bound (the client also serves URL scans).
 */
interface Scanner : ScanController, ScanLifecycle {
    /** With true, a later stop request leaves the service bound. */
    fun setEnabled(keepBound: Boolean)
}
