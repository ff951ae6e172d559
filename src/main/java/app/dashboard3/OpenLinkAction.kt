package app.dashboard3

import android.content.Intent
import android.net.Uri
import app.items.InEligibleBottomSheetData
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import kotlin.jvm.functions.Function0

/**
 * Opens the in-eligible sheet's URL in whichever app handles a view intent for it.
 */
internal class OpenLinkAction(val activity: DashboardActivity, private val info: InEligibleBottomSheetData) : Function0<Unit> {
    override fun invoke() {
        val url = info.url
        // startActivity throws ActivityNotFoundException if no installed app can handle this view
        // intent.
        val intent = Intent("android.intent.action.VIEW").setData(Uri.parse(url))
        activity.startActivity(intent)
    }
}
