package app.navigation2

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.logging5.ErrorLogger
import app.logging5.GoogleSubscriptionPageHandler
import app.logging5.LoggerHolder
import com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity
import com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity
import com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity
import com.att.mobilesecurity.compose.idpassword.threats.IdPasswordThreatsActivity
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity
import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingActivity
import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.SpamTextEducationActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.PasswordAccountActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.needsattention.PasswordsNeedsAttentionActivity
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.dashboard.insight.InsightActivity
import com.att.mobilesecurity.ui.dashboard.monitoredservices.MonitoredServicesActivity
import com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity
import com.att.mobilesecurity.ui.devicescan.DeviceAlertsActivity
import com.att.mobilesecurity.ui.devicescan.DeviceCautionDetailsActivity
import com.att.mobilesecurity.ui.my_identity.evlavan.SocialMediaThreatActivity
import com.att.mobilesecurity.ui.network.suspiciousvpn.SuspiciousNetworkActivity
import com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanActivity
import com.att.mobilesecurity.ui.oblevo.ObleVoActivity
import com.att.mobilesecurity.ui.profile.ProfileActivity
import app.calls.dashboard.CallCategoryFilter
import status.tab.ScreenSection
import status.tab.ScreenType
import status.tab.TabSelection
import com.google.android.gms.internal.play_billing.u1_2
import com.peltara.shaded.slf4j.Logger

internal class NavigationHandler(
    private val context: Context,
    private val activityManager: ActivityTracker,
    private val googleSubscriptionPageHandler: GoogleSubscriptionPageHandler,
    private val appleSubscriptionPageHandler: LoggerHolder,
    private val logger: Logger
) : Navigator {

    override fun navigate(screenInput: NavigationRoute, clearHistory: Boolean) {
        // Unchecked cast: a route that is not a ScreenRoute throws ClassCastException here. A
        // ScreenRoute that is not a Destination falls through the outer when and does nothing.
        screenInput as ScreenRoute
        when (screenInput) {
            is Destination -> {
                logger.info("navigateTo $screenInput")
                // Read once for the whole dispatch and may be null. Most branches pass it through
                // to the launch helpers unchanged.
                val activeActivity = activityManager.getCurrentActivity()
                when (screenInput) {
                    is Destination.AddPassport -> {
                        // AddPassport, PlainScreenTen, DriverLicenseAddEdit and
                        // MyIdentityIdDocumentsList all open IdDocumentsActivity. They differ only
                        // in the extras they attach, and a null bundle adds none.
                        val intent = Intent(context, IdDocumentsActivity::class.java)
                        screenInput.bundle6?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.AccountProfile -> {
                        val intent = Intent(context, ProfileActivity::class.java)
                        screenInput.bundle5?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.RalriLor -> {
                        val intent = Intent(context, UpgradeAccountActivity::class.java)
                        // These extra keys are plain strings, so renaming one must be matched
                        // wherever the extras are read.
                        intent.putExtra("SHOULD_SHOW_COMPARE_PLANS", true)
                        intent.putExtra("PREMIUM_CHARGE_PRICE", screenInput.premiumPlanPrice)
                        intent.putExtra("BASIC_CHARGE_PRICE", screenInput.basicPlanPrice)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.Dashboard -> {
                        val intent = Intent(context, DashboardActivity::class.java)
                        screenInput.bundle12?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenSeventeen -> {
                        // The category-dashboard branches pick a ScreenType. Some also pass a
                        // section, a tab, forwarded extras or a showcase flag.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory
                        )
                    }

                    is Destination.PlainScreenSixteen -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.DEVICE,
                            clearHistory
                        )
                    }

                    is Destination.Network2 -> {
                        // Unlike the device and ID dashboards, this one forwards the route's own
                        // bundle.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.INTERNET,
                            clearHistory,
                            extras = screenInput.getBundle()
                        )
                    }

                    is Destination.Calls -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            extras = screenInput.getBundle()
                        )
                    }

                    is Destination.CallsLog -> {
                        // Always opens the log with the ALL filter; the route carries nothing to
                        // narrow it.
                        startActivitySafely(
                            activeActivity,
                            CallsLogActivity.CallsLogIntents.createIntent(context, CallCategoryFilter.ALL),
                            clearHistory,
                            null
                        )
                    }

                    is Destination.TextsDashboard -> {
                        // TextsDashboard and PlainScreenTwentyNine both land on TEXT_BLOCKING.
                        // Only this one forwards the route's bundle.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.TEXT_BLOCKING,
                            screenInput.getBundle()
                        )
                    }

                    is Destination.TextWelviRoSection -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.SPAM_PROTECTION,
                            screenInput.getBundle()
                        )
                    }

                    is Destination.PlainScreenTwentySeven -> {
                        val intent = Intent(context, SpamTextEducationActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.CallsRoutingSection -> {
                        // Passes the route's showcase flag and no extras.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.CALL_ROUTING,
                            showUpButtonShowcase = screenInput.showUpButtonShowcase
                        )
                    }

                    is Destination.PlainScreenSeven -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.CALL_MY_CONTACT
                        )
                    }

                    is Destination.PlainScreenTwentyNine -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.TEXT_BLOCKING
                        )
                    }

                    is Destination.PlainScreenTwentyOne -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory,
                            ScreenSection.PERSONAL_DATA
                        )
                    }

                    is Destination.PlainScreenTwenty -> {
                        // The section is passed as null positionally so that tabSelection can
                        // follow. The PlainScreenNineteen branch gets the same result by naming
                        // the argument.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory,
                            null,
                            tabSelection = TabSelection.PASSWORDS
                        )
                    }

                    is Destination.PlainScreenNineteen -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory,
                            tabSelection = TabSelection.IDENTITY
                        )
                    }

                    is Destination.PlainScreenEighteen -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory,
                            ScreenSection.FINANCIAL_DATA
                        )
                    }

                    is Destination.SocialMediaMonitoring -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory,
                            ScreenSection.SOCIAL_MEDIA_MONITORING,
                            screenInput.getBundle()
                        )
                    }

                    is Destination.PlainScreenTwentyFive -> {
                        val intent = Intent(context, PersonalInformationActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFour -> {
                        val intent = Intent(context, BreachNewsCenterActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenSix -> {
                        val intent = Intent(context, MonitoredServicesActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTen -> {
                        val intent = Intent(context, IdDocumentsActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.Finances -> {
                        val intent = Intent(context, FinancesActivity::class.java)
                        screenInput.bundle20?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.DriverLicenseAddEdit -> {
                        val intent = Intent(context, IdDocumentsActivity::class.java)
                        screenInput.bundle17?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFourteen -> {
                        // An implicit system-settings intent that carries no app-specific extras.
                        startActivitySafely(
                            activeActivity,
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            clearHistory,
                            null
                        )
                    }

                    is Destination.PlainScreenTwo -> openAppSettings(
                        activeActivity,
                        clearHistory
                    )

                    is Destination.PlainScreenOne -> {
                        val activity = activeActivity
                        // Requesting a permission or checking the rationale needs an Activity.
                        // With none tracked, the route is dropped without logging.
                        if (activity == null) {
                            return
                        }
                        // Ask for background location again while a rationale may still be shown,
                        // otherwise send the user to the app settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            )
                        ) {
                            val activityPermissions =
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            // 1101 is the request code the platform echoes back with the
                            // permission result.
                            ActivityCompat.requestPermissions(
                                activity,
                                activityPermissions,
                                1101
                            )
                        } else {
                            // Always opens app settings without clearing history, whatever
                            // clearHistory the caller passed.
                            openAppSettings(activity, false)
                        }
                    }

                    is Destination.ShowAppleSubscriptions -> {
                        val handler = appleSubscriptionPageHandler
                        // Does not go through startActivitySafely, so clearHistory and the tracked
                        // activity are not used.
                        u1_2.v(handler.logger, "https://support.apple.com/billing", ErrorLogger(handler))
                    }

                    is Destination.ShowGoogleSubscriptions -> {
                        // Launches from the handler's own context rather than the tracked activity
                        // and ignores clearHistory.
                        val handler = googleSubscriptionPageHandler
                        val handlerContext = handler.context
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // A context that is not an Activity can only start an activity with
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
                            handlerContext.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            handler.logger.error("Exception getting", e)
                        }
                    }

                    is Destination.ExternalApplication -> {
                        // The URI comes straight from the route. Which app opens it depends on
                        // what handles ACTION_VIEW for that scheme.
                        val action = Intent(Intent.ACTION_VIEW).setData(Uri.parse(screenInput.url))
                        startActivitySafely(activeActivity, action, clearHistory, null)
                    }

                    is Destination.HelpEmail -> {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setDataAndType(Uri.parse("mailto:"), "text/plain")
                        intent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf("App Support <support@help.example>")
                        )
                        // The casts select the putExtra(String, String) overload. A bare null
                        // would be ambiguous between the overloads.
                        intent.putExtra(Intent.EXTRA_SUBJECT, null as String?)
                        intent.putExtra(Intent.EXTRA_TEXT, null as String?)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.DeviceAlertDetails, is Destination.PlainScreenNine -> {
                        // Both destinations open DeviceAlertsActivity, but only DeviceAlertDetails
                        // carries extras. It is started for a result, so clearHistory is not
                        // applied.
                        val intent = Intent(context, DeviceAlertsActivity::class.java)
                        if (screenInput is Destination.DeviceAlertDetails) {
                            val extras = screenInput.getBundle()
                            if (extras != null) {
                                intent.putExtras(extras)
                            }
                        }
                        // 199 is the request code that comes back with this activity's result.
                        startActivityForResultSafely(activeActivity, intent, 199)
                    }

                    is Destination.PlainScreenTwentyEight -> {
                        val activity = Intent(context, SuspiciousNetworkActivity::class.java)
                        startActivitySafely(activeActivity, activity, clearHistory, null)
                    }

                    is Destination.ObleVo -> {
                        val intent = Intent(context, ObleVoActivity::class.java)
                        screenInput.bundle13?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFifteen -> {
                        val activity = Intent(context, MasterKeySetupActivity::class.java)
                        startActivitySafely(activeActivity, activity, clearHistory, null)
                    }

                    is Destination.PlainScreenThirty -> {
                        val activity = Intent(context, UpgradeAccountActivity::class.java)
                        startActivitySafely(activeActivity, activity, clearHistory, null)
                    }

                    is Destination.PlainScreenTwentySix -> {
                        val activity = Intent(context, SelectPlanActivity::class.java)
                        // Started for a result with request code 10, and clearHistory is not
                        // applied.
                        startActivityForResultSafely(activeActivity, activity, 10)
                    }

                    is Destination.QuickSurvey -> {
                        val intent = Intent(context, QuickSurveyActivity::class.java)
                        screenInput.bundle15?.let { intent.putExtras(it) }
                        // Put after putExtras, so this value replaces any SHOULD_SHOW_RESULT
                        // already in the bundle.
                        intent.putExtra("SHOULD_SHOW_RESULT", screenInput.showResultPage)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.DeviceCautionDetails -> {
                        val intent = Intent(context, DeviceCautionDetailsActivity::class.java)
                        screenInput.bundle16?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.AccountAddEditDetail -> {
                        val intent = Intent(context, PasswordAccountActivity::class.java)
                        screenInput.bundle3?.let { intent.putExtras(it) }
                        // Started for a result with request code 1000, and clearHistory is not
                        // applied.
                        startActivityForResultSafely(activeActivity, intent, 1000)
                    }

                    is Destination.SocialMediaThreatDetails -> {
                        val intent = Intent(context, SocialMediaThreatActivity::class.java)
                        screenInput.bundle19?.let { intent.putExtras(it) }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTwentyFour -> {
                        val intent = Intent(context, PasswordsNeedsAttentionActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTwelve -> {
                        val intent = Intent(context, IdPasswordThreatsActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFive -> {
                        val intent = Intent(context, BreachNewsDetailsActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTwentyThree -> {
                        // The same launcher activity is reused here, with the flag marking this
                        // launch as an account removal.
                        val removeAccountIntent =
                            Intent(context, AppLauncherActivity::class.java)
                                .putExtra("remove_account_extra", true)
                        startActivitySafely(activeActivity, removeAccountIntent, clearHistory, null)
                    }

                    is Destination.Insight -> {
                        val intent = Intent(context, InsightActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.RalveVexBankingActivity2 -> {
                        val intent = Intent(context, RalveVexBankingActivity::class.java)
                        // Extras and flags are added only when an event type is present. Otherwise
                        // a plain launch is made with no extras.
                        if (screenInput.eventType != null) {
                            with(intent) {
                                putExtra("EVENT_TYPE", screenInput.eventType)
                                putExtra("STATE_DATA", screenInput.stateData)
                                // CLEAR_TOP removes the activities above an existing instance
                                // instead of stacking a second copy.
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            }
                        }
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.OpenAccessibilitySettings -> {
                        // The action string comes from the route, so the target is whatever
                        // resolves that implicit intent.
                        val intent = Intent(screenInput.action)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.MyIdentityPersonalInformation -> {
                        val intent = Intent(context, PersonalInformationActivity::class.java)
                        startActivitySafely(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.MyIdentityIdDocumentsList -> {
                        val documentsIntent = Intent(context, IdDocumentsActivity::class.java)
                        startActivitySafely(activeActivity, documentsIntent, clearHistory, null)
                    }

                    else -> warnUnhandled(context, screenInput)
                }
            }
        }
    }

    /**
     * The bundle argument is passed through to launchIntent and is null at every call in this
     * class.
     */
    override fun startActivitySafely(
        fromActivity: Activity?,
        intent: Intent,
        clearHistory: Boolean,
        bundle: Bundle?
    ) {
        launchIntent(fromActivity, intent, clearHistory, bundle)
    }

    /**
     * Maps the tracked activity back to a Destination. Returns null when no activity is tracked or
     * the activity is not one of these.
     */
    override fun getNavigator(): Destination? {
        val activeActivity = activityManager.getCurrentActivity()
        return when (activeActivity) {
            is DashboardActivity -> Destination.Dashboard()
            is CategoryDashboardActivity -> Destination.PlainScreenEight
            is SelectPlanActivity -> Destination.PlainScreenTwentySix
            is SuspiciousNetworkActivity -> Destination.PlainScreenTwentyEight
            is DeviceAlertsActivity -> Destination.PlainScreenNine
            is QuickSurveyActivity -> Destination.QuickSurvey()
            is ObleVoActivity -> Destination.ObleVo(null)
            else -> null
        }
    }
}
