/*
 * Opens the profile through the Navigator from a real SecureScreenActivity, then reads and taps
 * the Compose UI through its semantics tree, not through views. Accounts are stored in the
 * AccountSettingsProvider from the ServiceLocator before opening. The screen reads them when it
 * loads. The texts and click helpers both walk the unmerged tree in preorder, starting from the
 * first Compose host view found under the window's decor view.
 */
package com.att.mobilesecurity.ui.profile

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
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

/**
 * The profile screen as the navigation bus opens it: the account's name, plan, email and the app's
 * version, and the entries that leave the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun account(type: AccountSettings.AccountType, name: String?, email: String?) {
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = type
        builder.accountStatus = name
        // The given name is stored as accountStatus, and the first test expects it on screen.
        builder.email = email
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(builder.build())
    }

    /** Opens the profile the way the program does: the navigation bus, from the screen in front. */
    private fun open(): ProfileActivity {
        val front = Robolectric.buildActivity(SecureScreenActivity::class.java)
        // Set before setup so the theme is in place before the activity creates its content.
        front.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val screen: Activity = front.setup().get()
        // The Navigator starts the profile from the activity in front. The resulting intent is
        // therefore read from that activity's shadow, not from the application's.
        ServiceLocator.get(Navigator::class.java).navigate(Destination.AccountProfile(), false)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, started.component?.className)
        // Built from the captured intent, so whatever the Navigator put in it reaches the profile.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()
        // The profile loads on a background thread and shows on the main one.
        repeat(100) {
            // Polls up to 100 times with 20 ms pauses, which is about two seconds. Each pass runs
            // the main-thread work posted so far and stops as soon as any text is shown. On
            // timeout the activity is still returned, so the caller's assertion message lists what
            // was found.
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity).isNotEmpty()) return activity
            Thread.sleep(20)
        }
        return activity
    }

    private fun root(activity: Activity): SemanticsNode {
        // Depth-first search over the view tree that returns the first ViewRootForTest, the view
        // that hosts Compose content.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Fails with a null-pointer error if the window holds no Compose content. The unmerged
        // tree keeps each text on its own node instead of folding children into their parents.
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Preorder flattening: a node comes before all of its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * A node may hold several Text entries, and each becomes its own string.
     */
    private fun texts(activity: Activity) =
        nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        // Picks the first clickable node whose subtree contains a text exactly equal to the label.
        // Because the order is preorder, a clickable ancestor wins over a clickable child.
        val node = nodes(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        // Invokes the click action directly rather than simulating a touch. The looper is then
        // idled so the work the click posts, such as starting an activity, runs before the caller
        // reads it.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNavigationBusOpensTheProfileWithTheAccountsDetails() {
        account(AccountSettings.AccountType.PRO, "Jane Doe", "jane@example.com")

        val texts = texts(open())

        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        // A PRO account shows the plan as "Advanced". Passing texts.toString() as the message
        // prints every text found if the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Jane Doe", "Advanced", "jane@example.com", "App version $versionName")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Account details", "Subscription", "Settings", "Help", "About", "App settings")))
    }

    @Test
    fun aBasicAccountWithoutNameOrEmailShowsThePlanAloneAndTheEntriesLeaveTheScreen() {
        // A FREE account with null name and email must show "Basic" and none of the other
        // account's details.
        account(AccountSettings.AccountType.FREE, null, null)
        val activity = open()

        val texts = texts(activity)
        assertTrue(texts.toString(), "Basic" in texts)
        assertTrue(texts.toString(), "Advanced" !in texts && "jane@example.com" !in texts)

        click(activity, "App settings")
        val about = shadowOf(activity).nextStartedActivity
        // The "App settings" entry opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, about.action)

        click(activity, "Settings")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", settings.component?.className)
        // Masking with the flag checks that FLAG_ACTIVITY_CLEAR_TASK is set, whatever other flags
        // the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, settings.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
