/*
 * Acts as the launch entry point. It shows the system splash, drops repeated launcher starts and
 * social-media callback links when the task already holds activities, and logs a pre-auth screen
 * view. It then either shows the remove-account content or collects SplashPresenter events. Those
 * events either release the splash in favour of the launcher content or start another activity
 * through SplashNavigation. The dependency component is built lazily and injected in onCreate, so
 * injected fields are usable only after that point. onResume separately turns a matching deep link
 * into a route name and pushes it to ReferralDeepLinkHandler.
 */
package com.att.mobilesecurity.compose.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import app.splash.SplashPresenter
import app.splash.SplashNavigation
import app.splash.SplashNavigationEvent

import com.att.mobilesecurity.application.AppRemovedFromTaskService
import com.telteno.sdk.alravio.adapter.internal.SocialMediaDeepLinkResponse
import com.google.gson.Gson
import com.peltara.plugin.ui.forcedupdate.ForcedUpdateActivity
import com.peltara.appcoreui.ui.view.disabled.DisabledDeviceActivity

import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.navigation2.Navigator
import deeplink.referral.ReferralDeepLinkHandler
import app.account.FlowStep
import app.account.UiElementType
import app.account.AppScreen
import app.main.ContextWrappingActivity
import actions.ActionHandler
import app.util.ValueProvider
import app.analytics.events3.ScreenViewEventData
import evlavan.SocialMediaThreatsViewModel
import app.analytics6.AnalyticsAttribute
import app.support.ComposableCache
import app.support.LauncherActivityHolder
import common.ComponentLookup
import common.PreferenceUtils

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class AppLauncherActivity : ContextWrappingActivity(), ValueProvider<LauncherComponent> {
    /**
     * Built on first access from the parent component found by ComponentLookup, with this activity
     * supplied as the activity module. get() hands out this same instance.
     */
    private val launcherComponent by lazy {
        val parentComponent = ComponentLookup.get(
            AppLauncherActivity::class.java,
            LauncherComponent.ParentComponent::class.java
        )
        val builder = parentComponent.launcherComponentBuilder()
        builder.activityModule = LauncherActivityHolder(this)
        builder.build() as LauncherComponent
    }
    override fun get(): LauncherComponent = launcherComponent

    @Inject
    lateinit var anonymousRegistrationInitiator: ActionHandler

    @Inject
    lateinit var intentDispatcher: ReferralDeepLinkHandler

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModel: SplashPresenter

    /**
     * Assigned in onCreate before super.onCreate. SplashDismissAction reads it, so it must be set
     * before any splash event is handled.
     */
    private lateinit var splashScreen: SplashScreen
    override fun onCreate(savedInstanceState: Bundle?) {
        // Started on every creation, including the early-finish paths below.
        startService(Intent(this, AppRemovedFromTaskService::class.java))

        // The androidx splash API requires installSplashScreen to run before super.onCreate so it
        // can take over the launch theme.
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this.getApplication())

        // When other activities already sit below this one, a plain launcher start finishes with
        // no animation so the existing task stays in front.
        if (!isTaskRoot) {
            val mainIntent = getIntent()
            if (mainIntent.hasCategory("android.intent.category.LAUNCHER") &&
                "android.intent.action.MAIN" == mainIntent.action
            ) {
                this@AppLauncherActivity.finish()
                this@AppLauncherActivity.overridePendingTransition(0, 0)
                return
            }
            val logger = SocialMediaThreatsViewModel.LOGGER2
            val intent2 = this.getIntent()
            val uri = intent2.getData()
            // A callback link such as one ending in
            // ?socialMediaNetwork=X&socialMediaAuthenticationSuccess=true is consumed here. Its
            // result is stored only when sessionTag equals "reauthSociMediaAccount".
            if (uri != null && "android.intent.action.VIEW" == intent2.getAction()) {
                val uriString = uri.toString()
                if (uriString.startsWith(
                        "com.att.mobilesecurity://screen=id_dashboard.social_media_monitoring_connections_card",
                        false
                    )
                ) {
                    if (uri.getQueryParameterNames().contains("socialMediaNetwork")) {
                        if (SocialMediaThreatsViewModel.sessionTag == "reauthSociMediaAccount") {
                            val networkName = uri.getQueryParameter("socialMediaNetwork")
                            val errorCode = uri.getQueryParameter("socialMediaAuthenticationErrorCode")
                            val success = uri.getQueryParameter("socialMediaAuthenticationSuccess")
                            if (networkName != null) {
                                val responses = HashMap<String, SocialMediaDeepLinkResponse>()
                                // Saved under the network name, e.g. key "X", as a Gson JSON
                                // object keyed by that same name. A missing error code or success
                                // value becomes an empty string.
                                responses[networkName] = SocialMediaDeepLinkResponse(
                                    errorCode ?: "", success ?: ""
                                )
                                PreferenceUtils.putStringPreference(
                                    sharedPreference,
                                    networkName,
                                    Gson().toJson(responses.toMap())
                                )
                            }
                        }
                        // Finishes whether or not the result was stored, so a link carrying
                        // socialMediaNetwork never reaches the splash flow.
                        finish()
                        overridePendingTransition(0, 0)
                        return
                    }
                }
            }
        }

        setLightSystemBars()


        // Injection comes after the early-return paths, so those paths never touch the injected
        // fields.
        launcherComponent.inject(this)

        anonymousRegistrationInitiator.dismiss()
        // Holds the splash on screen until the remove-account branch or the idle event sets the
        // condition to false. The navigation branches of SplashEventHandler do not release it.
        splashScreen.setKeepOnScreenCondition { true }

        val analyticsTracker = viewModel.splashScreenViewEvent
        val screenName = AppScreen.SPLASH.value
        val type = UiElementType.SCREEN.type
        val flowStep = FlowStep.PRE_AUTH.value
        val attributes = mapOf(
            AnalyticsAttribute.ACCOUNT_STATE.name to
            analyticsTracker.stateProvider.currentState()
        )
        val eventData = ScreenViewEventData(
            screenName, flowStep, type, additionalAttributes = attributes
        ).toMap()
        analyticsTracker.analytics.logEvent("Pre-Auth Screen", eventData, false)

        // The remove-account extra skips splash events entirely: the remove-account content is
        // shown at once and the splash is released.
        if (intent != null && intent.getBooleanExtra(
                "remove_account_extra",
                false
            )
        ) {
            setEdgeToEdgeContent(ComposableCache.removeAccountContent)
            splashScreen.setKeepOnScreenCondition { false }
        } else {
            // collectLatest cancels the handling of an event still suspended when a newer one
            // arrives. Tying the collection to lifecycleScope stops it when the activity is
            // destroyed.
            lifecycleScope
                .launch {
                    viewModel.sharedEvents.collectLatest(
                        SplashEventHandler(this@AppLauncherActivity)
                    )
                }
        }
    }

    /**
     * Runs on every resume, so a matching intent is pushed to the handler again each time the
     * activity comes back with it.
     */
    override fun onResume() {
        super.onResume()
        val scheme: String?
        var screenName: String? = null
        val intent: Intent = getIntent()
        val action = intent.getAction()
        val data: Uri? = intent.getData()
        if (data != null) {
            scheme = data.getScheme()
            val host: String? = data.getHost()

            // A deep link host has the form "screen=<route>".
            val linkData: List<String>? = host?.split("=", limit = 2)
            // For host "screen=settings", the split gives ["screen", "settings"] and screenName is
            // "settings". A host with no "=" gives one element and leaves screenName null, and a
            // null host also ends with a null screenName.
            if (linkData == null || linkData.size >= 2) {

                val value: String? = linkData?.get(0)
                screenName = linkData?.get(1)
                // The route is kept only when the key is "screen" and the link uses the app's own
                // scheme.
                if (screenName == null || value == null || value != "screen" || scheme != "com.att.mobilesecurity") {
                    screenName = null
                }
            }
        }

        if ("android.intent.action.VIEW" != action || screenName == null) {
            return
        }
        // The route rides on the activity's own intent as the MainRoute extra before that intent
        // is emitted to the handler's subject.
        intent.putExtra("MainRoute", screenName)
        intentDispatcher.intentSubject.onNext(intent)
    }

    /**
     * Returns the collector for SplashPresenter events. Each event builds a fresh dismiss action
     * and maps to exactly one screen change.
     */
    private fun SplashEventHandler(
        appLauncherActivity: AppLauncherActivity
    ): suspend (SplashNavigationEvent) -> Unit = { event: SplashNavigationEvent ->
        val splashDismissAction = SplashDismissAction(appLauncherActivity)
        SplashNavigation.logger.debug("Splash Screen handleEvent: $event")
        val extras: Bundle?
        when (event) {
            is SplashNavigationEvent.NavigateIdle -> {
                // Shows the launcher content in this activity instead of starting another one.
                splashDismissAction()
            }


            is SplashNavigationEvent.NavigateToSplashEnd -> {
                val intent = Intent(appLauncherActivity, ForcedUpdateActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                SplashNavigation.navigate(
                    appLauncherActivity,
                    intent
                )
            }


            is SplashNavigationEvent.NavigateToUpdate -> {
                SplashNavigation.navigate(
                    appLauncherActivity,
                    Intent(
                        appLauncherActivity,
                        DisabledDeviceActivity::class.java
                    )
                )
            }


            is SplashNavigationEvent.NavigateByDeepLink -> {
                // NEW_TASK plus CLEAR_TASK replaces the whole task with the dashboard, carrying
                // over every extra of the event's intent.
                val intent = Intent().setClassName(appLauncherActivity, DASHBOARD_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtras(event.intent)
                SplashNavigation.navigate(
                    appLauncherActivity,
                    intent
                )
            }


            is SplashNavigationEvent.NavigateDashboardScreen -> {
                // Unlike the deep-link case, the existing task is not cleared.
                val intent = Intent().setClassName(appLauncherActivity, DASHBOARD_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                SplashNavigation.navigate(
                    appLauncherActivity,
                    intent
                )
            }


            is SplashNavigationEvent.NavigateToMasterKeyLogin -> {
                // Fixed flags for the master-key screen. Extras from the event are added after
                // them, so any key of the same name in the event wins.
                val bundle = Bundle()
                bundle.putBoolean("IS_MASTER_KEY_SETUP", false)
                bundle.putBoolean("IS_BIOMETRIC_FAILED", true)
                bundle.putBoolean("IS_LOGIN_SCREEN", true)
                val intent = Intent().setClassName(appLauncherActivity, MASTER_KEY_SETUP_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtras(bundle)
                extras = event.extrasBundle
                // The task is cleared only when the event brings extras, so a plain master-key
                // login keeps the activities below it.
                if (extras != null) {
                    intent.putExtras(extras)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                SplashNavigation.navigate(
                    appLauncherActivity,
                    intent
                )
            }
        }
    }

    /**
     * Swaps in the launcher content first and then lets the splash go, so the content is already
     * set when the splash exits.
     */
    private fun SplashDismissAction(appLauncherActivity: AppLauncherActivity): () -> Unit = {
        appLauncherActivity.setEdgeToEdgeContent(ComposableCache.launcherContent)
        appLauncherActivity.splashScreen.setKeepOnScreenCondition { false }
    }

    private companion object {
        // The dashboard and master-key screens come into the build with their parts, so they are
        // named by class name.
        const val DASHBOARD_ACTIVITY = "com.att.mobilesecurity.ui.dashboard.DashboardActivity"
        const val MASTER_KEY_SETUP_ACTIVITY = "com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity"
    }
}
