/*
 * Holds one caution entry for a device scan; its status icon defaults to the caution triangle
 * drawable.
 */
package app.devicescan

import com.att.mobilesecurity.R

data class DeviceCautionThreat(
    val type: ThreatType,
    val icon: Int,
    val statusIcon: Int = R.drawable.ic_caution_triangle,
    val title: String,
    val msg: String,
)
