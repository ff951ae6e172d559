package com.att.mobilesecurity.ui.dashboard

import android.content.Intent
import androidx.appcompat.widget.b1_2
import com.att.mobilesecurity.compose.whatsnew.WhatsNewActivity

class OpenWhatsNewAction(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity.applicationContext, WhatsNewActivity::class.java).apply {
                // Opens What's New with the free-user upgrade flag set to false.
                putExtra("UpgradeFreeUserKey", false)
            }
        )
        // Runs b1_2(activity, 6) on the dashboard view 500 ms after the launch request.
        activity.dashboardView().postDelayed(b1_2(activity, 6), 500L)
    }
}
