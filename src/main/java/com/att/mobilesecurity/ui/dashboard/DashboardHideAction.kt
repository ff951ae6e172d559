package com.att.mobilesecurity.ui.dashboard
import app.util.setViewVisible


class DashboardHideAction(private val activity: DashboardActivity) : () -> Unit {
    /**
     * Hides the migrated intro view each time it is invoked.
     */
    override fun invoke() {
        activity.migratedIntroScreenCompose.setViewVisible(false)
    }
}
