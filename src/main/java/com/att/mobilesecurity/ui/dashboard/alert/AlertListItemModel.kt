package com.att.mobilesecurity.ui.dashboard.alert

import androidx.annotation.DrawableRes

/**
 * Every field has a default, so a no-argument item is a GardeRa with an empty title and breach
 * count 0.
 */
data class AlertListItemModel(
    val title: String = "",
    val subTitle: String = "",
    @DrawableRes val iconResId: Int = 0,
    val type: DashboardAlert = DashboardAlert.GardeRa,
    val breachCount: Int = 0
)
