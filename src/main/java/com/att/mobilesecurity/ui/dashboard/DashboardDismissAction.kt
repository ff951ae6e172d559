package com.att.mobilesecurity.ui.dashboard
import app.util.setViewVisible


class DashboardDismissAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        // Has the same effect as DashboardHideAction: hides the migrated intro view.
        activity.migratedIntroScreenCompose.setViewVisible(false)
    }
}
