/*
 * Drives ProfileActivity's Subscription entry twice through its Compose semantics tree. open()
 * marks the device online, sets a FREE account and starts SecureScreenActivity. It then asks the
 * Navigator for the account profile and builds ProfileActivity from the intent that screen
 * started. The helpers find the Compose root's semantics owner and read or click nodes by their
 * text. The first pass expects the subscription page. The second pass, after a number marked paid
 * in carrier_lines is authenticated, expects DashboardActivity and a current PREMIUM plan with the
 * terms accepted.
 */
package com.att.mobilesecurity.compose.profile

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.components.ServiceLocator
import app.flow.CarrierNumberAuthenticator
import app.navigation2.Destination
import app.navigation2.Navigator
import app.obscured.SecureScreenActivity
import com.att.mobilesecurity.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import premium.provisioning.PremiumActivationService

/**
 * The profile's Subscription entry when device authentication is off: the account's plan is
 * healed against the carrier's answer (the graph's provisioning server), and the result picks the
 * next screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSelfHealTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): ProfileActivity {
        // The device is online.
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capability is attached to manager.activeNetwork, so it applies to whichever network
        // the shadow reports as active.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = AccountSettings.AccountType.FREE
        // The account starts on the FREE plan; the second pass expects it to be moved to PREMIUM.
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(builder.build())
        val front = Robolectric.buildActivity(SecureScreenActivity::class.java)
        // Set before setup() so the theme is in place when the activity is created.
        front.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val screen: Activity = front.setup().get()
        ServiceLocator.get(Navigator::class.java).navigate(Destination.AccountProfile(), false)
        // Navigation started ProfileActivity from the front screen, so its intent is read from
        // that screen's shadow and used to build the real activity.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        waitFor { "Subscription" in texts(activity) }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 150 rounds of idling, checking and sleeping 20 ms, about 3 s in all; it returns
        // quietly when the condition never holds, so callers make their own assertion afterwards.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun root(activity: Activity): SemanticsNode {
        // Depth-first search from the decor view for the first view that is a ViewRootForTest.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val owner = find(activity.window.decorView)!!
        // Measuring and laying out first makes the semantics tree reflect the latest composition
        // before it is read.
        owner.measureAndLayoutForTest()
        // The unmerged tree keeps each text node separate, so texts lists every string and click
        // can look inside a clickable container.
        return owner.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order flattening: the node itself, then every descendant.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: Activity) =
        nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        // Picks the first clickable node whose own subtree, itself included, holds a text exactly
        // equal to the given one; the text may sit in a child while the click action is on its
        // parent. first throws when no such node exists.
        val node = nodes(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idled after the click so the navigation or recomposition it triggers runs before the
        // next read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun subscriptionHealsThePlanAndFollowsTheResult() {
        // The server does not know the device's line: nothing to heal, the subscription page opens.
        val activity = open()
        click(activity, "Subscription")
        waitFor { "You are enrolled in" in texts(activity) }
        // The full text list is the assertion message, so a failure shows what the screen held.
        assertTrue(texts(activity).toString(), "You are enrolled in" in texts(activity))

        // A paid line accepted at the phone step: the unpaid account is moved to the premium plan,
        // and the profile sends the user on to the dashboard.
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "paid").commit()
        // The number is authenticated to completion through toBlocking before the profile is
        // opened again.
        ServiceLocator.get(CarrierNumberAuthenticator::class.java).authenticateNumber("5551234567").toBlocking().value()
        val again = open()
        click(again, "Subscription")
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in started as
        // soon as one appears.
        waitFor { started = shadowOf(again).nextStartedActivity; started != null }
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", started?.component?.className)
        // eligiblePlans must hold exactly one plan marked current, and it must be PREMIUM with the
        // terms accepted.
        val plan = ServiceLocator.get(PremiumActivationService::class.java).observeAccountId().toBlocking().single()
            .eligiblePlans.single { it.isCurrentPlan }
        assertEquals("PREMIUM" to true, plan.code to plan.isTcAccepted)
    }
}
