/*
 * Drives the upgrade screen under Robolectric and reads back what the compare-plans screen shows.
 * The app's graph is set up first with a feature flag, a free activated account and a remote
 * config fetch. The navigator then opens the upgrade destination, and the intent it starts is
 * replayed into a real UpgradeAccountActivity. The compare-plans entry is clicked through its
 * Compose semantics. nodes flattens the activity's unmerged semantics tree, texts pulls every Text
 * value out of those nodes, and idle pumps the main looper between steps.
 */
package app.di

import account2.AccountComponent
import account2.AccountSettings
import account2.AccountSettingsProvider
import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity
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
import di.LanguageSync
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.remoteconfig.LocalRemoteConfig
import start.Start

/**
 * Compare plans on the upgrade screen (UpgradeAccountActivity, as Destination.PlainScreenThirty
 * opens it) opens the nav host's upgrade_compare_plans_screen with the plan charges: each plan's
 * charge, then every section's features, marked as in both plans or in premium only.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeComparePlansTest {

    @Test
    fun comparePlansShowsBothChargesAndEachSectionsFeatures() {
        // The component comes from the application itself, so the cast fails with
        // ClassCastException unless the test application implements LanguageSync.
        val graph = (RuntimeEnvironment.getApplication() as LanguageSync).component
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(setOf("volte_ineligible"))
        ServiceLocator.get(AccountSettingsProvider::class.java)
            .setSettings(Start().account(activated = true, type = AccountSettings.AccountType.FREE))
        (graph.get(remoteconfig.PreferenceStore::class.java) as LocalRemoteConfig).fetch()
        // A set-up host activity is in place before navigating, and the intent that navigate
        // starts is then taken from the application's shadow.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ServiceLocator.get(Navigator::class.java).navigate(Destination.PlainScreenThirty.instance, false)
        val started = shadowOf(host.application).nextStartedActivity
        val activity = Robolectric.buildActivity(UpgradeAccountActivity::class.java, started).setup().get()
        idle()

        // first throws NoSuchElementException when no node carries this text, so the test fails
        // before any click.
        val button = nodes(activity).first { n -> texts(listOf(n)).contains("Upgrade account screen compare plans") }
        // In the unmerged tree the text node need not hold the click action, so the walk goes up
        // through its parents to the first node with OnClick, and it throws if no node up to the
        // root has one.
        generateSequence(button) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        val texts = texts(nodes(activity))
        assertTrue(texts.toString(), "Basic: 0.00" in texts)
        assertTrue(texts.toString(), "Premium: 9.99" in texts)
        assertTrue(texts.toString(), "Spam call blocking" in texts)
        // These are exact counts, so one feature row too many or too few in any section fails, not
        // only a missing one.
        assertEquals(texts.toString(), 6, texts.count { it == "In Basic and Premium" })
        assertEquals(texts.toString(), 10, texts.count { it == "Premium only" })
    }

    /**
     * Each of five rounds sleeps 100 ms and then drains the main looper, about half a second in
     * all, which gives work posted from other threads time to reach it.
     */
    private fun idle() = repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(nodes: List<SemanticsNode>) =
        nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Robolectric never draws, so the screen is laid out by hand.
        val root = find(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }
        // The unmerged root keeps every text on its own node instead of folding it into its
        // clickable parent.
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }
}
