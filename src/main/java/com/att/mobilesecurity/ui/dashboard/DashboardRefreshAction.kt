package com.att.mobilesecurity.ui.dashboard

import androidx.appcompat.widget.b1_2

class DashboardRefreshAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter().refresh()
        // The refresh is requested first, and the follow-up runs 500 ms later.
        activity.dashboardView()
            .postDelayed(b1_2(activity, 6), 500L)
    }
}
