/*
 * Holds the display data for one alert card: its texts, alert type, analytics event, resource ids,
 * action label and count.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import com.att.mobilesecurity.R

/**
 * Several fields are var, so an instance can be changed after it is created; the title and icon
 * ids default to 0.
 */
data class AlertCardUiState(
    val name: String = "",
    var subTitle: String = "",
    val detectionTime: String = "",
    val type: DashboardAlert = DashboardAlert.GardeRa,
    val alertCardAnalyticsEvent: AlertCardEvent? = null,
    var titleResId: Int = 0,
    var iconResId: Int = 0,
    val primaryActionLabel: Int = R.string.alert_card_action_fix_now,
    val alertCount: Int = 0,
    var isCustomName: Boolean? = null
)
