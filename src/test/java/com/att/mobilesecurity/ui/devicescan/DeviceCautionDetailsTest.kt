/*
 * Opens DeviceCautionDetailsActivity by asking the graph's Navigator for a DeviceCautionDetails
 * destination whose bundle names the threat. It then builds the activity from the intent the front
 * activity's shadow recorded. Threat state lives in the service locator's PrivacySettingsStore:
 * tests set it before opening and change it afterwards to watch the screen react. Screens are read
 * from the activity's decor view plus WindowManagerGlobal's private mViews list, reached by
 * reflection, so modal sheets are included. waitUntil polls but never fails, so the assertion that
 * follows it does the failing.
 */
package com.att.mobilesecurity.ui.devicescan

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.components.ServiceLocator
import app.navigation2.Destination
import app.navigation2.Navigator
import app.privacy.settings.PrivacySettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The caution details screen as the program opens it (the navigator's DeviceCautionDetails with
 * the threat's CAUTION_RESOURCE_URI), on the graph's device protection state.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceCautionDetailsTest {
    /**
     * A getter, so every use fetches from the locator again instead of holding one instance.
     */
    private val store get() = ServiceLocator.get(PrivacySettingsStore::class.java)

    private fun open(threat: String): DeviceCautionDetailsActivity {
        // The resumed front activity's shadow records the intent that the navigator starts.
        val front = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bundle = Bundle().apply { putString("CAUTION_RESOURCE_URI", threat) }
        ServiceLocator.get(Navigator::class.java).navigate(Destination.DeviceCautionDetails(bundle), false)
        val intent = shadowOf(front).nextStartedActivity
        assertEquals(DeviceCautionDetailsActivity::class.java.name, intent.component?.className)
        // Built from the captured intent, so whatever the navigator put into it reaches the
        // activity as launched.
        return Robolectric.buildActivity(DeviceCautionDetailsActivity::class.java, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Filled as a side effect of find, which adds every Compose root it meets, including
        // nested ones, not only the first.
        val roots = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        // The activity's window and the windows it opened (the modal sheets).
        val views = Class.forName("android.view.WindowManagerGlobal").let { c ->
            c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<*>
        }
        (listOf(activity.window.decorView) + views.filterIsInstance<View>()).distinct().forEach { find(it) }
        // Pre-order flattening: each node comes before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(activity: Activity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Returns silently at the deadline, so a caller that needs the condition asserts it
     * afterwards, as the tests do with isFinishing.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before the first sleep, so one that is already true costs no
        // wait.
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
    }

    @Test
    fun thePasscodeDetailsShowTheThreatAndCloseOnceAPasscodeIsSet() {
        // setRegion gets a timestamp here, and the test expects its date part to follow Detected:
        // on screen.
        store.setRegion("2026-12-01T10:15:30Z")
        // These tests pair the passcode-lock threat with the advisor flag: true when opening, set
        // false later to end the threat.
        store.setAdvisorEnabled(true)
        val activity = open("PASSCODE_LOCK_THREAT")
        waitUntil { "Fix now" in texts(activity) }
        val texts = texts(activity)
        assertTrue(texts.toString(), "Fix now" in texts && "Dismiss alert" in texts)
        // Only the prefix is checked, so the rest of the detected line is not pinned.
        assertTrue(texts.toString(), texts.any { it.startsWith("Detected: 2026-12-01") })
        assertFalse(activity.isFinishing)

        // The passcode-lock threat ends (a screen lock was set): the screen closes.
        store.setAdvisorEnabled(false)
        // The screen closes on its own, only from the store change, with no tap.
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    private fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { textsOf(it) }

    /** Taps the clickable node tagged [tag]. */
    private fun tap(activity: Activity, tag: String) {
        // OnClick and the tag must be on the same node. It throws NoSuchElementException when none
        // matches.
        nodes(activity).first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The idle lets the click's effects, such as a sheet opening, run before the next lookup.
        idle()
    }

    @Test
    fun dismissingThePasscodeAlertClearsTheThreatAndClosesTheScreen() {
        store.setAdvisorEnabled(true)
        val activity = open("PASSCODE_LOCK_THREAT")
        waitUntil { "Fix now" in texts(activity) }
        // The dismiss link does not close the screen by itself; it brings up a second tagged
        // control that must be tapped.
        tap(activity, "RootAccessDetectDetailScreen_dismiss_link")
        // The second control appears only after recomposition, so the test waits for its tag
        // before tapping.
        waitUntil { nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "RootAccessDetectDetailScreen_dismiss_alert" } }
        tap(activity, "RootAccessDetectDetailScreen_dismiss_alert")
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Reads the store's current value through the blocking first item of its observable; false
        // means dismissing cleared the passcode threat.
        assertFalse(store.observeAdvisorEnabled().toBlocking().first())
    }

    @Test
    fun theRootAccessDetailsShowTheThreatAndBackLeavesItStanding() {
        // The alerts flag backs the root-access threat here and must still be true after leaving.
        store.setAlertsEnabled(true)
        val activity = open("ROOT_ACCESS_THREAT")
        waitUntil { "Let's fix this together" in texts(activity) }
        val texts = texts(activity)
        assertTrue(texts.toString(), "Your device's system is rooted" in texts)
        assertTrue(texts.toString(), "Whats at risk" in texts && "Fix now" in texts)
        assertFalse(activity.isFinishing)

        // Up (the one clickable node without text) leaves the screen; the root-access threat stays.
        nodes(activity).first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null &&
            it.children.none { c -> c.config.getOrNull(SemanticsProperties.Text) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The idle lets the up action run before finishing is checked.
        idle()
        assertTrue(activity.isFinishing)
        // Leaving by up must not clear the threat, unlike dismissing in the previous test.
        assertTrue(store.isAlertsEnabled())
    }
}
