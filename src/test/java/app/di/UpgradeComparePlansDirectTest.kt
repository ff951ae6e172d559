/*
 * Opens compare plans through the Navigator from a plain host activity, takes the Intent that
 * Robolectric recorded, and builds UpgradeAccountActivity from it. It then reads the Compose
 * semantics texts to check both prices and the feature rows. nodes finds the compose root view,
 * lays it out by hand and collects every unmerged semantics node; texts flattens their Text
 * values.
 */
package app.di

import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity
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

/**
 * The account type screen's compare plans (Destination.RalriLor with both charges) starts
 * UpgradeAccountActivity, whose nav host goes straight to upgrade_compare_plans_screen. A class of
 * its own: after another compose test in the same run no frame comes for that navigation.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeComparePlansDirectTest {

    @Test
    fun theAccountTypeScreensComparePlansOpensItDirectly() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The start is only recorded on the shadow application, not performed, so
        // nextStartedActivity retrieves the Intent.
        ServiceLocator.get(Navigator::class.java).navigate(Destination.RalriLor("0.00", "3.99"), false)
        val started = shadowOf(host.application).nextStartedActivity
        // The recorded Intent carries the charges into the activity under test.
        val activity = Robolectric.buildActivity(UpgradeAccountActivity::class.java, started).setup().get()
        idle()

        assertComparesBothPlans(activity, "0.00", "3.99")
    }

    private fun assertComparesBothPlans(activity: ComponentActivity, basic: String, premium: String) {
        val texts = texts(nodes(activity))
        assertTrue(texts.toString(), "Basic: $basic" in texts)
        assertTrue(texts.toString(), "Premium: $premium" in texts)
        assertTrue(texts.toString(), "Spam call blocking" in texts)
        // Exact counts: 6 rows shared by both plans and 10 premium-only rows, so any added or
        // missing row fails the test.
        assertEquals(texts.toString(), 6, texts.count { it == "In Basic and Premium" })
        assertEquals(texts.toString(), 10, texts.count { it == "Premium only" })
    }

    /**
     * Five rounds of a 100 ms sleep followed by a looper idle, about half a second in all, for
     * composition and navigation to settle.
     */
    private fun idle() = repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Nodes with no Text give an empty list; a single node may hold several texts.
     */
    private fun texts(nodes: List<SemanticsNode>) =
        nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        // Depth-first search that returns the first ViewRootForTest found under the decor view.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Pre-order walk: each node comes before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Robolectric never draws, so the screen is laid out by hand.
        val root = find(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }
        // The unmerged tree keeps each text on its own node, even those inside merged elements
        // such as rows or buttons.
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }
}
