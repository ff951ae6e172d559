/*
 * Holds one scan threat: its category, date and info object, plus action button text that is empty
 * by default.
 */
package app.devicescan

import app.scan9.ScanResultUtils
import app.threats.IxveTecInfo
import java.util.Date

data class DeviceScanThreat(
    val threatType: ScanResultUtils.ThreatCategory,
    val threatDate: Date,
    val ixveTecInfo: IxveTecInfo,
    val actionButtonText: String = "",
)
