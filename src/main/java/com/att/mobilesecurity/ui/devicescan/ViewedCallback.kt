/*
 * Reports to the presenter that the threat alert was viewed, passing false as the second argument.
 */
package com.att.mobilesecurity.ui.devicescan

import analytics.events.AlertState

class ViewedCallback(private val activity: DeviceCautionDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.sendThreatKpi(AlertState.VIEWED.value, false)
    }
}
