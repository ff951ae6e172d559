/*
 * Top-level helpers that build explicit intents, by class name or by class object, and fill in
 * their extras. openCategoryDashboard also starts its intent through the given Navigator with a
 * scene transition.
 */
package app.navigation2

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.main.ContextWrappingActivity
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import status.tab.ScreenSection
import status.tab.ScreenType
import status.tab.TabSelection

fun openCategoryDashboard(
  activity: Activity?,
  navigator: Navigator,
  screenType: ScreenType,
  newTask: Boolean,
  scrollToScreenSection: ScreenSection? = null,
  extras: Bundle? = null,
  showUpButtonShowcase: Boolean = false,
  tabSelection: TabSelection? = null
) {
  (activity?.let {
    // Nothing runs when activity is null, since the whole body sits inside activity?.let.
    val intent = Intent().setClassName(activity, "com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity")
      .putExtra("SCREEN_TYPE", screenType)
      .putExtra("SCROLL_TO_SCREEN_SECTION", scrollToScreenSection)
      .putExtra("IS_SHOW_UP_BUTTON_SHOWCASE", showUpButtonShowcase)
      .putExtra("SELECT_TAB", tabSelection)
    // The caller's extras are merged last, so any key they share with the extras set above
    // replaces those values.
    extras?.let { bundle -> intent.putExtras(bundle) }
    navigator.startIntent(
      activity = activity,
      intent = intent,
      newTask = newTask,
      options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
    )
  })
}

/**
 * activity must be non-null, because the !! throws a NullPointerException otherwise.
 */
fun createSuspiciousNetworkIntent(
  activity: FragmentActivity?,
  suspiciousType: String?,
  connectedTime: String
): Intent =
  Intent().setClassName(activity!!, "com.att.mobilesecurity.ui.network.suspiciousvpn.SuspiciousNetworkActivity").apply {
    putExtra("SUSPICIOUS_TYPE_KEY", suspiciousType)
    putExtra("CONNECTED_TIME_KEY", connectedTime)
  }

fun createThreatFoundIntent(
  context: Context?,
  userInfoType: SdkDVSecurityUserInfoType,
  documentId: String,
  threatFoundActivity: ContextWrappingActivity
): Intent =
  Intent(context, threatFoundActivity.javaClass).apply {
    // The target is the runtime class of the passed activity instance. ROUTE stores the name of
    // the user info type, not the value itself.
    putExtra("ROUTE", userInfoType.name)
    putExtra("DOCUMENT_ID", documentId)
    putExtra("IS_FROM_THREAT_FOUND_SCREEN", true)
  }
