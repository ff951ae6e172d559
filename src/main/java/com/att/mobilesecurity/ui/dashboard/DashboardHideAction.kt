package com.att.mobilesecurity.ui.dashboard
import app.util.setViewVisible


class DashboardHideAction(private val activity: DashboardActivity) : () -> Unit {
    /**
     * Calls setViewVisible on the dashboard view each time it is invoked.
     */
    override fun invoke() {
        activity.dashboardView().setViewVisible()
    }
}
