/*
 * Refreshes the dashboard presenter, then hides the migrated intro view 500 ms later through the
 * view's message queue.
 */
package com.att.mobilesecurity.ui.dashboard

import app.util.setViewVisible

class DashboardRefreshAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.refresh()
        activity.migratedIntroScreenCompose
            .postDelayed({ activity.migratedIntroScreenCompose.setViewVisible(false) }, 500L)
    }
}
