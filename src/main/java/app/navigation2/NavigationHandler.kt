/*
 * Turns Destination routes into screen launches and reports which route the current screen
 * matches. navigate reads the activity the ActivityTracker reports as current, then takes one
 * branch per Destination subtype. Most branches build an explicit intent by class name on the
 * injected context and pass it to startIntent, which forwards to
 * NavigatorDefaults.startActivitySafely with the caller's clearHistory flag. Category screens go
 * to openCategoryDashboard with a ScreenType plus an optional section, tab or extras. A few
 * branches start for a result, request a permission or open web pages through the subscription
 * handlers. getNavigator works the other way, mapping the current activity's class name back to a
 * Destination.
 */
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
import app.logging5.LoggerHolder
import app.calls.dashboard.CallCategoryFilter
import app.navigation2.Navigator2.NavigatorDefaults
import status.tab.ScreenSection
import status.tab.ScreenType
import status.tab.TabSelection
import com.peltara.shaded.slf4j.Logger

internal class NavigationHandler(
    private val context: Context,
    private val activityManager: ActivityTracker,
    private val googleSubscriptionPageHandler: LoggerHolder,
    private val appleSubscriptionPageHandler: LoggerHolder,
    private val logger: Logger
) : Navigator {

    /**
     * Dispatch is by type, so every Destination subtype needs its own branch here; a subtype with
     * no branch, such as PlainScreenEight, reaches the final else and is passed to
     * NavigatorDefaults.warnUnhandled.
     */
    override fun navigate(screenInput: ScreenRoute, clearHistory: Boolean) {
        // A ScreenRoute that is not a Destination falls through the outer when and does nothing.
        when (screenInput) {
            is Destination -> {
                // Logged for every Destination before dispatch, including ones that end up
                // unhandled.
                logger.info("navigateTo $screenInput")
                // Read once per call and shared by all branches. It is null before the tracker has
                // seen any activity, and the branches pass that null on to the helpers, except
                // PlainScreenOne, which stops early.
                val activeActivity = activityManager.getCurrentActivity()
                when (screenInput) {
                    is Destination.AddPassport -> {
                        // AddPassport, DriverLicenseAddEdit, PlainScreenTen and
                        // MyIdentityIdDocumentsList all open this same documents activity; the
                        // first two differ from the others only in forwarding the route's optional
                        // bundle as extras.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity")
                        // When bundle is null no extras are added; otherwise putExtras copies its
                        // keys into the intent.
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.AccountProfile -> {
                        // AccountProfile forwards its optional bundle as extras and otherwise
                        // launches like the plain branches.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.profile.ProfileActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.RalriLor -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity")
                        // Turns on the plan comparison and passes both prices through as the route
                        // holds them; PlainScreenThirty opens the same upgrade activity without
                        // any of these extras.
                        intent.putExtra("SHOULD_SHOW_COMPARE_PLANS", true)
                        intent.putExtra("PREMIUM_CHARGE_PRICE", screenInput.premiumPlanPrice)
                        intent.putExtra("BASIC_CHARGE_PRICE", screenInput.basicPlanPrice)
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.Dashboard -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.dashboard.DashboardActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenSeventeen -> {
                        // Only the ScreenType is chosen here; section, tab, extras and the
                        // up-button showcase keep openCategoryDashboard's defaults, and the
                        // navigator itself is passed along with the tracked activity.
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

                    is Destination.Network -> {
                        // Extras are passed by name, so the section argument, which comes before
                        // them, keeps its default.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.INTERNET,
                            clearHistory,
                            extras = screenInput.bundle
                        )
                    }

                    is Destination.Calls -> {
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            extras = screenInput.bundle
                        )
                    }

                    is Destination.CallsLog -> {
                        // Nothing from the route is read; the log always opens on the tab at
                        // CallCategoryFilter.ALL's index.
                        startIntent(
                            activeActivity,
                            // As CallsLogActivity.createTabIntent builds it: the tab goes by its index.
                            Intent().setClassName(context, "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity")
                                .putExtra("selected_tab_index_key", CallCategoryFilter.ALL.index),
                            clearHistory,
                            null
                        )
                    }

                    is Destination.TextsDashboard -> {
                        // TextsDashboard and PlainScreenTwentyNine open the same text blocking
                        // section of the calls and texts dashboard; only TextsDashboard forwards
                        // its bundle as extras.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.TEXT_BLOCKING,
                            screenInput.bundle
                        )
                    }

                    is Destination.TextWelviRoSection -> {
                        // Spam protection section of the same dashboard, with the route's bundle
                        // as extras.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.SPAM_PROTECTION,
                            screenInput.bundle
                        )
                    }

                    is Destination.PlainScreenTwentySeven -> {
                        // Opens its own activity with no extras, unlike the neighbouring calls and
                        // texts sections.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.SpamTextEducationActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.CallsRoutingSection -> {
                        // The showcase flag is passed by name, skipping the extras parameter, so
                        // this section opens with no bundle and with the up-button showcase taken
                        // from the route.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.CALLS_AND_TEXTS,
                            clearHistory,
                            ScreenSection.CALL_ROUTING,
                            showUpButtonShowcase = screenInput.isShowUpButtonShowcase
                        )
                    }

                    is Destination.PlainScreenSeven -> {
                        // Call-my-contact section of the calls and texts dashboard, with no extras
                        // or tab.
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
                        // Picks the passwords tab with the section given as an explicit null;
                        // PlainScreenNineteen instead names tabSelection and leaves the section at
                        // its default.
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
                        // Naming tabSelection leaves the section and extras at their defaults and
                        // chooses the identity tab.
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
                        // Social media monitoring section of the ID and passwords dashboard; the
                        // route's bundle is forwarded as extras.
                        openCategoryDashboard(
                            activeActivity,
                            this,
                            ScreenType.ID_AND_PASSWORDS,
                            clearHistory,
                            ScreenSection.SOCIAL_MEDIA_MONITORING,
                            screenInput.bundle
                        )
                    }

                    is Destination.PlainScreenTwentyFive -> {
                        // Same activity as MyIdentityPersonalDataList; neither branch adds extras.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFour -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenSix -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.dashboard.monitoredservices.MonitoredServicesActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTen -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.Finances -> {
                        // Finances forwards its optional bundle; the neighbouring PlainScreen
                        // branches open their activities with no extras.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.DriverLicenseAddEdit -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFourteen -> {
                        // Opens the system location-source settings through its action rather than
                        // an app class name, so which screen appears is up to the device.
                        startIntent(
                            activeActivity,
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            clearHistory,
                            null
                        )
                    }

                    is Destination.PlainScreenTwo -> NavigatorDefaults.openAppSettings(
                        this,
                        activeActivity,
                        clearHistory
                    )

                    is Destination.PlainScreenOne -> {
                        // Holding the tracked activity in a local val lets the null check
                        // smart-cast it for the permission calls below.
                        val activity = activeActivity
                        if (activity == null) {
                            // With no tracked activity this returns from navigate entirely, so
                            // neither the permission request nor the settings screen happens.
                            return
                        }
                        // Ask for background location again while a rationale may still be shown,
                        // otherwise send the user to the app settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            )
                        ) {
                            // Only background location is requested; 1101 is the request code
                            // handed back to the activity's permission result callback.
                            val activityPermissions =
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            ActivityCompat.requestPermissions(
                                activity,
                                activityPermissions,
                                1101
                            )
                        } else {
                            // Passes false instead of the caller's clearHistory, together with the
                            // checked non-null activity, so this path ignores clearHistory.
                            NavigatorDefaults.openAppSettings(this, activity, false)
                        }
                    }

                    is Destination.ShowAppleSubscriptions -> {
                        val handler = appleSubscriptionPageHandler
                        // Does not go through startIntent, so clearHistory and the tracked activity
                        // are not used; opens from the handler's context, as the Google branch.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // NEW_TASK is set because the handler's context may not be an
                            // activity, and Android refuses to start an activity from a
                            // non-activity context without it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setData(Uri.parse("https://support.apple.com/billing"))
                            handler.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Only ActivityNotFoundException, raised when nothing on the device
                            // can view the page, is caught and handed to an ErrorLogger built from
                            // the handler; other exceptions leave navigate.
                            ErrorLogger(handler)(e)
                        }
                    }

                    is Destination.ShowGoogleSubscriptions -> {
                        val handler = googleSubscriptionPageHandler
                        val handlerContext = handler.context
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
                            handlerContext.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Same launch as the ShowAppleSubscriptions branch, but logged through
                            // the handler's own logger; here too only ActivityNotFoundException is
                            // caught.
                            handler.logger.error("Exception getting", e)
                        }
                    }

                    is Destination.ExternalApplication -> {
                        // The url is parsed as given, and the system picks whichever app handles
                        // ACTION_VIEW for it; unlike the subscription branches, this goes through
                        // startIntent and passes clearHistory on.
                        val action = Intent(Intent.ACTION_VIEW).setData(Uri.parse(screenInput.url))
                        startIntent(activeActivity, action, clearHistory, null)
                    }

                    is Destination.HelpEmail -> {
                        // Builds a support email through ACTION_SENDTO with a mailto: data URI and
                        // a text/plain type; the recipient goes in EXTRA_EMAIL as a one-element
                        // String array, the form that extra takes.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setDataAndType(Uri.parse("mailto:"), "text/plain")
                        intent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf("App Support <support@help.example>")
                        )
                        // Casting null to String? selects putExtra's String overload; a bare null
                        // would match several overloads and not compile.
                        intent.putExtra(Intent.EXTRA_SUBJECT, null as String?)
                        intent.putExtra(Intent.EXTRA_TEXT, null as String?)
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.DeviceAlertDetails, is Destination.PlainScreenNine -> {
                        // The two routes share one branch, where screenInput is only known to be a
                        // Destination, so the inner is check is needed to read DeviceAlertDetails'
                        // bundle; PlainScreenNine opens the screen with no extras.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.devicescan.DeviceAlertsActivity")
                        if (screenInput is Destination.DeviceAlertDetails) {
                            val extras = screenInput.bundle
                            if (extras != null) {
                                intent.putExtras(extras)
                            }
                        }
                        // Started for a result with request code 199 rather than through
                        // startIntent, so clearHistory is not applied here.
                        NavigatorDefaults.startActivityForResultSafely(activeActivity, intent, 199)
                    }

                    is Destination.PlainScreenTwentyEight -> {
                        // The val named activity holds an Intent, not an Activity.
                        val activity = Intent().setClassName(context, "com.att.mobilesecurity.ui.network.suspiciousvpn.SuspiciousNetworkActivity")
                        startIntent(activeActivity, activity, clearHistory, null)
                    }

                    is Destination.ObleVo -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.oblevo.ObleVoActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFifteen -> {
                        val activity = Intent().setClassName(context, "com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity")
                        startIntent(activeActivity, activity, clearHistory, null)
                    }

                    is Destination.PlainScreenThirty -> {
                        val activity = Intent().setClassName(context, "com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity")
                        startIntent(activeActivity, activity, clearHistory, null)
                    }

                    is Destination.PlainScreenTwentySix -> {
                        val activity = Intent().setClassName(context, "com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanActivity")
                        // Also started for a result, with request code 10, so clearHistory is
                        // ignored.
                        NavigatorDefaults.startActivityForResultSafely(activeActivity, activity, 10)
                    }

                    is Destination.QuickSurvey -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        // Set after the bundle is merged, so showResultPage wins over any
                        // SHOULD_SHOW_RESULT key already in the bundle.
                        intent.putExtra("SHOULD_SHOW_RESULT", screenInput.showResultPage)
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.DeviceCautionDetails -> {
                        // Caution details take their data only from the route's bundle; with a
                        // null bundle the activity opens with no extras.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.devicescan.DeviceCautionDetailsActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.AccountAddEditDetail -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.PasswordAccountActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        // Request code 1000; the bundle is forwarded, but clearHistory is not
                        // used.
                        NavigatorDefaults.startActivityForResultSafely(activeActivity, intent, 1000)
                    }

                    is Destination.SocialMediaThreatDetails -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.my_identity.evlavan.SocialMediaThreatActivity")
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTwentyFour -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.needsattention.PasswordsNeedsAttentionActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTwelve -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.threats.IdPasswordThreatsActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenFive -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.PlainScreenTwentyThree -> {
                        // Relaunches the launcher activity with remove_account_extra set to true
                        // and no other data from the route.
                        val removeAccountIntent =
                            Intent().setClassName(context, "com.att.mobilesecurity.compose.launcher.AppLauncherActivity")
                                .putExtra("remove_account_extra", true)
                        startIntent(activeActivity, removeAccountIntent, clearHistory, null)
                    }

                    is Destination.Onboarding -> {
                        // Onboarding is the splash router's nav host, which keeps an account that
                        // is not activated on its onboarding route.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.launcher.AppLauncherActivity")
                        // Same launcher activity as PlainScreenTwentyThree, but with the route's
                        // bundle and without remove_account_extra.
                        screenInput.bundle?.let { intent.putExtras(it) }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.Insight -> {
                        // Insight opens with no extras; nothing from the route is read.
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.ui.dashboard.insight.InsightActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.RalveVexBankingActivity -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingActivity")
                        // Event type, state data and both flags are added only when eventType is
                        // non-null; with a null eventType the activity opens plain, and any
                        // stateData on the route is dropped.
                        if (screenInput.eventType != null) {
                            with(intent) {
                                putExtra("EVENT_TYPE", screenInput.eventType)
                                putExtra("STATE_DATA", screenInput.stateData)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            }
                        }
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.OpenAccessibilitySettings -> {
                        // The action string comes from the route, so whichever intent action the
                        // caller supplies is launched with no data or extras.
                        val intent = Intent(screenInput.action)
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.MyIdentityPersonalDataList -> {
                        val intent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity")
                        startIntent(activeActivity, intent, clearHistory, null)
                    }

                    is Destination.MyIdentityIdDocumentsList -> {
                        // Opens the documents activity with no extras, like PlainScreenTen.
                        val documentsIntent = Intent().setClassName(context, "com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity")
                        startIntent(activeActivity, documentsIntent, clearHistory, null)
                    }

                    else -> NavigatorDefaults.warnUnhandled(context, screenInput)
                }
            }
        }
    }

    /**
     * Single launch path for most branches; each call from navigate passes null for bundle, and
     * fromActivity may be null when nothing is tracked.
     */
    override fun startIntent(
        fromActivity: Activity?,
        intent: Intent,
        clearHistory: Boolean,
        bundle: Bundle?
    ) {
        // This navigator, the source activity, the intent, the flag and the bundle all go to
        // NavigatorDefaults.startActivitySafely unchanged.
        NavigatorDefaults.startActivitySafely(this, fromActivity, intent, clearHistory, bundle)
    }

    /**
     * Looks up the tracked activity's exact class name, so a subclass, any other activity or no
     * tracked activity gives null; Dashboard and QuickSurvey come back as new default instances
     * and ObleVo with a null bundle, so extras the screen was opened with are not recovered.
     */
    override fun getNavigator(): Destination? {
        val activeActivity = activityManager.getCurrentActivity()
        // For example, DeviceAlertsActivity maps to PlainScreenNine, never to DeviceAlertDetails,
        // although navigate opens that activity for both.
        return when (activeActivity?.javaClass?.name) {
            "com.att.mobilesecurity.ui.dashboard.DashboardActivity" -> Destination.Dashboard()
            "com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity" -> Destination.PlainScreenEight.instance
            "com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanActivity" -> Destination.PlainScreenTwentySix.instance
            "com.att.mobilesecurity.ui.network.suspiciousvpn.SuspiciousNetworkActivity" -> Destination.PlainScreenTwentyEight.instance
            "com.att.mobilesecurity.ui.devicescan.DeviceAlertsActivity" -> Destination.PlainScreenNine.instance
            "com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity" -> Destination.QuickSurvey()
            "com.att.mobilesecurity.ui.oblevo.ObleVoActivity" -> Destination.ObleVo(null)
            else -> null
        }
    }
}
