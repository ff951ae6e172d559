/*
 * Carries a threat summary: the total count, a type name, a date and one threat's details.
 */
package app.scan6

import app.threats.IxveTecInfo
import java.util.Date

data class DeviceScanThreat(
    val threatCount: Int,
    val threatType: String,
    val threatDate: Date,
    val ixveTecInfo: IxveTecInfo,
    val actionButtonText: String = ""
)
