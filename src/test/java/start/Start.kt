package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import app.analytics.AnalyticsComponent
import app.analytics.events3.BreachServicesInteractor
import app.di.components.ServiceLocator
import app.evrato.AlteFenHelper
import app.evrato.AlteFenSdkInitializer
import app.evrato.AlteFenStateManagerImpl
import app.evrato.VaultSdkClient
import app.config2.BuildInfo2
import app.forcedupdate2.UpdateStatusSource
import app.forcedupdate3.ForcedUpdateRepository
import app.forcedupdate4.ForcedUpdateDependencies
import app.splash.SplashNavigationEvent
import app.splash.SplashPresenter
import app.util.ConnectivityObserverImpl
import com.elrilio.sdk.PasswordManagerSDK
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.shared.models.EnvironmentUrls
import deeplink.referral.ReferralDeepLinkHandler
import features.ConstantFeatureGroup
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import selsabex.biometric.BiometricAlteFenHelper
import spsdk.onMain
import subjects.AuthDataSubject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start command (README): boots the real Application, then with no property opens the
 * launcher activity and follows the activities it starts, printing each one and the texts it
 * shows. Properties: -Dstart.open=<activity class> or route:<route> (a deep link through the
 * launcher), -Dstart.deliver=<receiver or service class>[#action], -Dstart.work=<worker class>.
 * The log lines that each step writes are printed after it.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var logsShown = 0

    /** Tags that Robolectric itself logs under. */
    private val harnessTags = setOf("LifecycleMonitor", "OverlayConfig")

    @Test
    fun run() {
        println("application: ${app.javaClass.name}")
        printLogs()
        val open = System.getProperty("start.open")
        val deliver = System.getProperty("start.deliver")
        val work = System.getProperty("start.work")
        when {
            deliver != null -> deliver(deliver)
            work != null -> work(work)
            open == null -> launcherIntent()?.let { follow(it) }
            open.startsWith("route:") -> deepLink(open.removePrefix("route:"))?.let { follow(it) }
            else -> follow(Intent().setClassName(app, open))
        }
    }

    /** A new install: not activated, not yet onboarded, so the router stays on its own screen. */
    @Test
    fun routerKeepsANewInstallOnTheLauncherScreen() {
        assertEquals(SplashNavigationEvent.NavigateIdle, firstRoute(account(activated = false), onboarded = false))
    }

    /**
     * Onboarded, with no vault to log in to (the account is not activated for it), the router
     * sends the user to the dashboard.
     */
    @Test
    fun routerSendsAnOnboardedAccountToTheDashboard() {
        assertEquals(SplashNavigationEvent.NavigateDashboardScreen(null, null), firstRoute(account(activated = false), onboarded = true))
    }

    /**
     * A deep link (as the launcher hands it on, with its route under MainRoute) opens that screen
     * for an onboarded account that has no vault to log in to.
     */
    @Test
    fun routerOpensADeepLinkForAnOnboardedAccount() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.att.mobilesecurity://screen=settings_screen"))
            .putExtra("MainRoute", "settings_screen")
        val route = firstRoute(account(activated = false), onboarded = true, deepLink = link)
        assertEquals("settings_screen", (route as SplashNavigationEvent.NavigateByDeepLink).intent.getStringExtra("MainRoute"))
    }

    /**
     * A referral deep link reaches the router through the referral source that the deep-link
     * handler subscribes to (DeepLinkListener): a link with its route under MainRoute opens that
     * screen, and a later link without a route is dropped instead of replacing it.
     */
    @Test
    fun routerOpensAReferralDeepLinkAndDropsOneWithoutARoute() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.att.mobilesecurity://screen=settings_screen"))
            .putExtra("MainRoute", "settings_screen")
        val noRoute = Intent(Intent.ACTION_VIEW, Uri.parse("com.att.mobilesecurity://referral"))
        val route = firstRoute(account(activated = false), onboarded = true, referrals = Observable.just(link, noRoute))
        assertEquals("settings_screen", (route as SplashNavigationEvent.NavigateByDeepLink).intent.getStringExtra("MainRoute"))
    }

    /**
     * A stored forced-update configuration whose minimum version is above the installed one sends
     * the user to the forced-update screen, before anything else.
     */
    @Test
    fun routerSendsARequiredUpdateToTheForcedUpdateScreen() {
        val preferences = app.getSharedPreferences("forced_update", 0)
        preferences.edit().putString(
            "forced_update_config",
            "{\"SN\": {\"min_version\": 2147483647, \"min_sdk\": 1, \"en\": {\"title\": \"Update\", \"text\": \"Update now\"}}}",
        ).commit()
        val settings = account(activated = false)
        val updates = ForcedUpdateRepository(
            BuildInfo2(), preferences, ForcedUpdateDependencies({}, "Update", "Update now", preferences),
            ConstantFeatureGroup(true), { error("the stored configuration is read, not fetched") }, accountsOf(settings),
        )
        assertEquals(SplashNavigationEvent.NavigateToSplashEnd, firstRoute(settings, onboarded = true, updates = updates))
    }

    /**
     * An activated premium account (paid, in the premium-plus tier) whose device holds a vault that
     * a start leaves locked: the vault SDK starts through the vault facade, finds the vault, and the
     * router sends the user to master-key login.
     */
    @Test
    fun routerSendsAPremiumAccountWithAVaultToMasterKeyLogin() {
        val url = "http://127.0.0.1:1"
        val urls = EnvironmentUrls(url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, url, null, url)
        val earlierStart = PasswordManagerSDK(app)
        onMain { earlierStart.initialize(PasswordManagerSDKSettings(mapOf("default" to urls), emptyList(), "test", false)) }
        onMain { earlierStart.userService.createVault("Master-Pass-1") }
        val premium = account(activated = true, type = AccountSettings.AccountType.PRO)
        assertEquals(SplashNavigationEvent.NavigateToMasterKeyLogin(null), firstRoute(premium, onboarded = true, premiumPlus = true))
    }

    /** A device that the account settings mark disabled goes to the disabled-device screen first. */
    @Test
    fun routerSendsADisabledDeviceToItsScreen() {
        val disabled = account(activated = false, deviceState = AccountSettings.DeviceState.DISABLED)
        assertEquals(SplashNavigationEvent.NavigateToUpdate, firstRoute(disabled, onboarded = true))
    }

    internal fun account(
        activated: Boolean,
        deviceState: AccountSettings.DeviceState? = null,
        type: AccountSettings.AccountType = AccountSettings.AccountType.FREE,
    ): AccountSettings =
        AccountSettingsValue(
            "guid", true, null, null, null, "active", null, null, type, null, null, null,
            false, null, activated, deviceState, null, false, false,
        )

    private fun accountsOf(settings: AccountSettings) = object : AccountSettingsProvider {
        override fun getSettings(): AccountSettings = settings
        override fun observeSettings(): Observable<AccountSettings> = Observable.just(settings)
        override fun setSettings(accountSettings: AccountSettings) = error("read only")
    }

    private val noUpdate = object : UpdateStatusSource {
        override fun getUpdateAction(): BehaviorSubject<*> = BehaviorSubject.create<Any>()
        override fun observeEnabled(): Observable<Boolean> = Observable.just(false)
    }

    /**
     * The first event of the splash router (SplashPresenter) built over the given account settings,
     * with no forced update, the given deep link pending and the given intents from the referral
     * source; onboarded is its deep-link feature group,
     * premiumPlus the premium-plus tier group that the vault SDK starts for (it is started here, as
     * the program starts it, through the vault facade).
     */
    private fun firstRoute(
        settings: AccountSettings,
        onboarded: Boolean,
        deepLink: Intent? = null,
        updates: UpdateStatusSource = noUpdate,
        premiumPlus: Boolean = false,
        referrals: Observable<Intent> = Observable.empty(),
    ): SplashNavigationEvent {
        val accounts = accountsOf(settings)
        val premiumPlusGroup = ConstantFeatureGroup(premiumPlus)
        val sdk = AlteFenSdkInitializer(Schedulers.io(), Schedulers.immediate(), { accounts }, premiumPlusGroup, { emptyMap<String, String>() })
        sdk.execute()
        val vault = AlteFenHelper { sdk }
        val retries = object : VaultSdkClient {
            override fun onResult(success: Boolean) = Unit
            override fun onFailure() = Unit
            override fun getStatus(): Int = 0
            override suspend fun getNetworkTime(): Long = System.currentTimeMillis()
        }
        val listener = ServiceLocator.get(AnalyticsComponent::class.java).listener
        val deepLinks = ReferralDeepLinkHandler { referrals }
        deepLink?.let { deepLinks.intentSubject.onNext(it) }
        val router = SplashPresenter(
            updates, accounts, Intent(), vault,
            BreachServicesInteractor(BreachServicesInteractor.StateProvider(accounts), BreachServicesInteractor.ScreenEventLog(listener)),
            deepLinks, ConnectivityObserverImpl(app), AuthDataSubject.create(),
            ConstantFeatureGroup(onboarded), Schedulers.io(), Schedulers.immediate(), Schedulers.computation(),
            AlteFenStateManagerImpl(vault, BiometricAlteFenHelper(sdk, vault, retries), accounts, premiumPlusGroup), Dispatchers.IO,
        )
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            router.eventChannel.tryReceive().getOrNull()?.let { event ->
                // The route objects print as class@hash; the routes with data print their data.
                val shown = if (event.toString().startsWith(event.javaClass.name + "@")) event.javaClass.simpleName else event.toString()
                println("router: activated=${settings.activated()} onboarded=$onboarded device=${settings.deviceState()} -> $shown")
                return event
            }
            Thread.sleep(20)
        }
        error("the router sent no event")
    }

    /** The launcher intent that the manifest's MAIN/LAUNCHER activity answers. */
    internal fun launcherIntent(): Intent? {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) println("no MAIN/LAUNCHER activity in the manifest")
        return intent
    }

    /**
     * The deep link to a route, sent to the activity that the manifest gives it, or else through
     * the launcher, which hands its data on.
     */
    private fun deepLink(route: String): Intent? {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.att.mobilesecurity://screen=$route"))
            .setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(link, 0)?.activityInfo
        if (target != null) return link.setClassName(app, target.name)
        return launcherIntent()?.setAction(Intent.ACTION_VIEW)?.setData(link.data)
    }

    /** Opens the activity that intent names, prints it, then follows what it starts. */
    private fun follow(first: Intent) {
        var intent: Intent? = first
        var steps = 0
        while (intent != null && steps++ < 10) {
            val name = intent.component?.className ?: error("no activity for $intent")
            println("open: $name ${describe(intent)}")
            val type = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (missing: ClassNotFoundException) {
                println("  $name is not in the build yet")
                return
            }
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            try {
                settle(activity)
            } catch (absent: IllegalArgumentException) {
                // A Compose route whose screen is not in the build yet: the nav host refuses it.
                printLogs()
                println("  stops: ${absent.message} (its screen is not in the build yet)")
                return
            }
            printLogs()
            texts(activity).forEach { println("  shows: $it") }
            if (activity.isFinishing) println("  finishes")
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (intent != null) println("  starts: ${intent.component?.className}")
        }
    }

    /**
     * Runs the main looper until the activity starts another, finishes or shows a text: a screen
     * such as the splash router answers after its own background work (at most 10 s).
     */
    internal fun settle(activity: Activity) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || texts(activity).isNotEmpty() ||
                shadowOf(activity).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null
            ) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < deadline)
    }

    private fun deliver(spec: String) {
        val name = spec.substringBefore('#')
        val intent = Intent().setClassName(app, name)
        if (spec.contains('#')) intent.action = spec.substringAfter('#')
        val type = Class.forName(name)
        val component = ComponentName(app, name)
        val declared = try {
            if (BroadcastReceiver::class.java.isAssignableFrom(type)) {
                app.packageManager.getReceiverInfo(component, 0)
            } else {
                app.packageManager.getServiceInfo(component, 0)
            }
            true
        } catch (notDeclared: PackageManager.NameNotFoundException) {
            false
        }
        if (!declared) {
            println("$name is not declared in the manifest")
            return
        }
        if (BroadcastReceiver::class.java.isAssignableFrom(type)) {
            println("deliver to receiver: $name ${describe(intent)}")
            app.sendBroadcast(intent)
        } else {
            println("deliver to service: $name ${describe(intent)}")
            Robolectric.buildService(type.asSubclass(Service::class.java), intent).create().startCommand(0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
        printLogs()
        shadowOf(app).nextStartedActivity?.let { println("  starts: ${it.component?.className}") }
        shadowOf(app).nextStartedService?.let { println("  starts service: ${it.component?.className}") }
    }

    private fun work(name: String) {
        val type = Class.forName(name).asSubclass(ListenableWorker::class.java)
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
            println("WorkManager was set up by the application")
        }
        val request = OneTimeWorkRequest.Builder(type).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request).result.get()
        var info = workManager.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 30_000
        while (info != null && !info.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = workManager.getWorkInfoById(request.id).get()
        }
        printLogs()
        println("worker $name: ${info?.state} ${info?.outputData?.keyValueMap}")
    }

    /** The log lines written since the last call. */
    private fun printLogs() {
        val logs = ShadowLog.getLogs()
        logs.drop(logsShown).filter { it.tag !in harnessTags }
            .forEach { println("  log: ${levelOf(it.type)}/${it.tag}: ${it.msg}") }
        logsShown = logs.size
    }

    private fun levelOf(priority: Int): String = "VDIWEA".getOrElse(priority - 2) { '?' }.toString()

    private fun describe(intent: Intent): String =
        listOfNotNull(intent.action, intent.dataString, intent.extras?.keySet()?.sorted()?.toString())
            .joinToString(" ")

    /** The texts an activity shows: text views and the texts of its Compose content. */
    internal fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) found += view.text.toString()
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, found)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    private fun collect(node: SemanticsNode, found: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) found += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) found += it.text }
        node.children.forEach { collect(it, found) }
    }
}
