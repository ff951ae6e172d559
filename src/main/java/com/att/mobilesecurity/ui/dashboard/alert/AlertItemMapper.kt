package com.att.mobilesecurity.ui.dashboard.alert

import app.alert4.AlertDurationFormatter
import app.util.ResourceProvider
import app.threats.AppInfoProvider

/**
 * Carries the app-info, string and duration-format providers as public properties.
 */
class AlertItemMapper(
    val ixveTecRetriever: AppInfoProvider,
    val stringResolver: ResourceProvider,
    val alertDataStore: AlertDurationFormatter
) {
}
