/*
 * Opens WhatsNewActivity, building the intent with the application context, and then schedules the
 * migrated intro view to be hidden.
 */
package com.att.mobilesecurity.ui.dashboard

import android.content.Intent
import app.util.setViewVisible
import com.att.mobilesecurity.compose.whatsnew.WhatsNewActivity

class OpenWhatsNewAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity.applicationContext, WhatsNewActivity::class.java).apply {
                // This launch always sends false under the UpgradeFreeUserKey extra.
                putExtra("UpgradeFreeUserKey", false)
            }
        )
        // Hides the migrated intro view 500 ms after the launch request.
        activity.migratedIntroScreenCompose
            .postDelayed({ activity.migratedIntroScreenCompose.setViewVisible(false) }, 500L)
    }
}
