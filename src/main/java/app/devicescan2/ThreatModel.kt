package app.devicescan2

import androidx.annotation.StringRes
import app.scan9.ScanResultUtils.ThreatCategory

/**
 * Device scan threat model
 */
data class ThreatModel(
    val threatType: ThreatCategory,
    @StringRes val threatName: Int,
    var threatCount: Int = 0
)
