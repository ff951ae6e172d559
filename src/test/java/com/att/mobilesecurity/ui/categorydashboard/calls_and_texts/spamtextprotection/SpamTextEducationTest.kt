package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.components.ServiceLocator
import app.navigation2.Destination
import app.navigation2.Navigator
import app.obscured.SecureScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The spam text onboarding (SpamTextEducationActivity) as the navigation bus opens it: its pages,
 * then the SMS and contacts permission sheets in the order the view model checks them.
 */
@RunWith(RobolectricTestRunner::class)
class SpamTextEducationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val smsPermissions = arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_MMS)

    /** Opens the screen through the graph's navigator, from a screen in front, as the app does. */
    private fun open(): ActivityController<SpamTextEducationActivity> {
        val front = Robolectric.buildActivity(SecureScreenActivity::class.java)
        front.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        front.setup()
        ServiceLocator.get(Navigator::class.java).navigate(Destination.PlainScreenTwentySeven.instance, false)
        val intent = shadowOf(front.get()).nextStartedActivity
        assertEquals(SpamTextEducationActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SpamTextEducationActivity::class.java, intent).setup()
    }

    @Test
    fun grantingSmsThenContactsFinishesTheOnboarding() {
        val screen = open()
        val activity = screen.get()
        idleUntil { "How it works" in texts(activity) }
        val shown = texts(activity)
        for (page in listOf("What is a spam text?", "We never share your data", "Read privacy statement", "Get started")) {
            assertTrue(shown.toString(), page in shown)
        }

        click(activity) { "Get started" in it.text() }
        idleUntil { "Allow SMS permission" in texts(activity) }
        click(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "smsPermissionSheet Button" }
        answerPermissionRequest(screen, smsPermissions, granted = true)
        // SMS granted: the contacts sheet comes next.
        idleUntil { "Allow contact access" in texts(activity) }
        assertTrue(app.getSharedPreferences("spam_text_protection", 0).getBoolean("spam_text_education_view_key", false))

        click(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "smsPermissionSheet Button" }
        answerPermissionRequest(screen, arrayOf(Manifest.permission.READ_CONTACTS), granted = true)
        // Both granted: back in front, the setup is all set, which closes the onboarding.
        idleUntil { activity.isFinishing }
    }

    @Test
    fun refusingSmsOffersTheSettingsSheetWhichOpensTheAppsSettings() {
        val screen = open()
        val activity = screen.get()
        idleUntil { "Get started" in texts(activity) }
        click(activity) { "Get started" in it.text() }
        click(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "smsPermissionSheet Button" }
        answerPermissionRequest(screen, smsPermissions, granted = false)
        idleUntil { "Allow SMS permission" !in texts(activity) }

        // Asked again, the permission counts as turned off: the sheet leads to the settings.
        click(activity) { "Allow permissions" in it.text() || "Get started" in it.text() }
        idleUntil { "SMS access is turned off. To turn it on, go to your phone's settings:" in texts(activity) }
        click(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "smsPermissionRevokedSheet Button" }
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    /**
     * The system's answer to the screen's permission request: its dialog pauses the screen, and
     * the screen comes back to the front with the answer.
     */
    private fun answerPermissionRequest(screen: ActivityController<SpamTextEducationActivity>, permissions: Array<String>, granted: Boolean) {
        val activity = screen.pause().get()
        // The user answers while the dialog is up, after the screen's pause has been handled.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        if (granted) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        screen.resume()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the clickable node that [match] finds, through its click action. */
    private fun click(activity: ComponentActivity, match: (SemanticsNode) -> Boolean) {
        var target: SemanticsNode? = null
        idleUntil {
            target = nodes(activity).firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null && (match(it) || it.children.any(match))
            }
            target != null
        }
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The semantics of the activity's composition and of its windows (sheets), laid out first. */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        return (listOf(activity.window.decorView) + windows).distinct().flatMap(::find).flatMap { root ->
            root.measureAndLayoutForTest()
            all(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    private fun texts(activity: ComponentActivity) = nodes(activity).flatMap { it.text() }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
