package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import account2.AccountSettingsProvider
import app.di.components.ServiceLocator
import app.splash.SplashNavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start from the launcher through the splash router (AppLauncherActivity) as the program runs
 * it, in a process of its own (no vault made by Start's router tests).
 */
@RunWith(RobolectricTestRunner::class)
class StartFromLauncherTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val start = Start()

    /**
     * From the program's start: the launcher hands a new install to the splash router
     * (AppLauncherActivity, injected through the graph), whose first route keeps it on its own
     * screen (NavigateIdle): the nav host's onboarding graph, whose intro (its view model from the
     * graph's IntroComponent) shows its first page; tapping its terms link opens the terms page (no
     * verified discovery here, so the page's own address); Continue without a network shows the
     * network error sheet.
     */
    @Test
    fun launcherShowsANewInstallTheIntroWhoseTermsLinkOpensTheTermsPage() {
        val router = routerFromTheLauncher()
        assertNull(startedBy(router))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Splash Screen handleEvent: ${SplashNavigationEvent.NavigateIdle}" })
        val shown = start.texts(router)
        assertTrue(shown.toString(), "Welcome to Mobile Security" in shown && "Continue" in shown)

        val terms = semanticsRoots(router).firstNotNullOf { findTagged(it, "IntroTermsAndPrivacy") }
        val link = clickables(terms).first()
        link.config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 10_000
        var opened: Intent? = null
        while (opened == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            opened = startedBy(router)
            Thread.sleep(50)
        }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("https://www.legal.example/terms.html", opened?.dataString)

        // Continue without a network: the intro shows the onboarding error sheet, and goes nowhere.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        val continueButton = semanticsRoots(router).firstNotNullOf { findTagged(it, "IntroContinueButton") }
        clickables(continueButton).first().config[SemanticsActions.OnClick].action!!.invoke()
        var sheet = emptyList<String>()
        while (sheet.isEmpty() && System.currentTimeMillis() < deadline + 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            sheet = windowRoots().flatMap { semanticsRoots(it) }.mapNotNull { findTagged(it, "IntroErrorBottomSheetTitle") }
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            Thread.sleep(50)
        }
        assertEquals(listOf("No internet connection"), sheet)
        assertNull(startedBy(router))
    }

    /**
     * From the program's start, with an activated account in the account settings that the graph
     * keeps: the router reads it as onboarded and opens the dashboard.
     */
    @Test
    fun launcherSendsAnActivatedAccountThroughTheRouterToTheDashboard() {
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(start.account(activated = true))
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", startedBy(routerFromTheLauncher())?.component?.className)
    }

    /**
     * Opens the manifest's launcher activity, checks that it hands on to the splash router, opens
     * the router and lets it settle.
     */
    internal fun routerFromTheLauncher(): Activity {
        val launcherIntent = start.launcherIntent()!!
        val launcher = Robolectric.buildActivity(Class.forName(launcherIntent.component!!.className).asSubclass(Activity::class.java), launcherIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val handOff = shadowOf(launcher).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("com.att.mobilesecurity.compose.launcher.AppLauncherActivity", handOff?.component?.className)
        val router = Robolectric.buildActivity(Class.forName(handOff.component!!.className).asSubclass(Activity::class.java), handOff).setup().get()
        start.settle(router)
        return router
    }

    /** The activity that the router started, if any. */
    internal fun startedBy(router: Activity): Intent? = shadowOf(router).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    internal fun semanticsRoots(activity: Activity): List<SemanticsNode> = semanticsRoots(activity.window.decorView)

    private fun semanticsRoots(root: View): List<SemanticsNode> {
        val roots = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view.semanticsOwner.unmergedRootSemanticsNode
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return roots
    }

    /** Every window's root view (a bottom sheet is a window of its own). */
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        return (views as List<*>).filterIsInstance<View>()
    }

    internal fun findTagged(node: SemanticsNode, tag: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node
        else node.children.firstNotNullOfOrNull { findTagged(it, tag) }

    internal fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { clickables(it) }
}
