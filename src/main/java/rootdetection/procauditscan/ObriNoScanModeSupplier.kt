/*
 * Chooses the quick or regular proc audit scan category from the publisher's quickScan flag,
 * feeding the publisher's lazy category.
 */
package rootdetection.procauditscan

import app.ralvalio.RootDetectionStatus.RootCategory

class ObriNoScanModeSupplier(private val publisher: ObriNoScanPublisher) :
    Function0<RootCategory> {
    override fun invoke(): RootCategory {
        return when (publisher.quickScan) {
            true -> RootCategory.QUICK_PROC_AUDIT_SCAN_DETECTION
            else -> RootCategory.PROC_AUDIT_SCAN_DETECTION
        }
    }
}
