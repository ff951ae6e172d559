package com.att.mobilesecurity.ui.devicescan

import analytics.events.AlertState
import kotlin.jvm.functions.Function0

/**
 * Sends the VIEWED alert state KPI through the presenter each time it is invoked.
 */
class ViewedCallback(private val activity: DeviceCautionDetailsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.getPresenter().sendThreatKpi(AlertState.VIEWED.value, false)
    }
}
