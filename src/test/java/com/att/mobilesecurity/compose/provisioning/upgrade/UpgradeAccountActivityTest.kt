/*
 * Stores an activated free account in the service locator's settings provider, then asks the
 * navigator for Destination.PlainScreenThirty from a plain host activity. It takes the intent that
 * Robolectric recorded and launches UpgradeAccountActivity with it. After pumping the main looper,
 * it flattens the activity's Compose semantics tree and checks for four expected strings. The
 * nodes helper finds the first Compose root under the decor view and walks its unmerged semantics
 * tree depth-first.
 */
package com.att.mobilesecurity.compose.provisioning.upgrade

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.components.ServiceLocator
import app.navigation2.Destination
import app.navigation2.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Start

/**
 * The upgrade screen as the program opens it (Destination.PlainScreenThirty, the unlock offer of
 * the subscription and account type screens): the activity builds its component through the
 * graph and the nav host's upgrade_account graph shows the offer to a free account.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeAccountActivityTest {

    @Test
    fun aFreeAccountIsOfferedTheAdvancedFeaturesWithCompareAndUnlock() {
        // Set before any activity exists, so anything the screen reads from the provider is
        // already the free, activated account.
        ServiceLocator.get(AccountSettingsProvider::class.java)
            .setSettings(Start().account(activated = true, type = AccountSettings.AccountType.FREE))
        // A resumed host activity lets the navigator start an activity, and the application's
        // shadow records that start for the next line to read.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ServiceLocator.get(Navigator::class.java).navigate(Destination.PlainScreenThirty.instance, false)
        val started = shadowOf(host.application).nextStartedActivity
        assertEquals(UpgradeAccountActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(UpgradeAccountActivity::class.java, started).setup().get()
        // Five rounds of a 100 ms sleep plus a main-looper drain give background work about half a
        // second to post results. A single idle would miss work that is posted after it.
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        // Unmerged nodes keep each Text on its own node, so every label is a separate entry in the
        // flat list.
        val texts = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), "Unlock Advanced" in texts)
        assertTrue(texts.toString(), "Advanced feature identity monitoring title" in texts)
        assertTrue(texts.toString(), "Upgrade account screen compare plans" in texts)
        assertTrue(texts.toString(), "Onboarding button continue" in texts)
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            // Children are searched in order and the first Compose root found is returned; later
            // roots in the same tree are never visited.
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The !! fails the test with a NullPointerException when no Compose root is attached under
        // the decor view.
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }
}
