/*
 * Puts an activated free account into the graph's settings provider and composes the subscription
 * screen in a plain activity. It then collects every text in the unmerged semantics tree to find
 * the screen's title and enrolment line.
 */
package app.subscription

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import app.di.components.ServiceLocator
import app.navigation.ComposableScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Start

/**
 * The subscription_screen route as AppNavHost hosts it: the graph's view model over the account
 * that the graph keeps shows the plan the account is enrolled in.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {

    @Test
    fun theRouteShowsTheEnrolledPlanOfTheGraphsAccount() {
        // Set before composing, so the screen starts from this account.
        ServiceLocator.get(AccountSettingsProvider::class.java)
            .setSettings(Start().account(activated = true, type = AccountSettings.AccountType.FREE))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { ComposableScreen(NavHostController(activity)) } }
        // Five rounds of a 200 ms sleep and a main-looper drain, about one second in all, give
        // background loading time to post its results to the main thread.
        repeat(5) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle() }

        // Unmerged nodes keep each text separately, so the exact strings can be matched.
        val texts = nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), "Subscription" in texts)
        assertTrue(texts.toString(), "You are enrolled in" in texts)
    }

    /**
     * Depth-first search from the decor view for the first view that is a ViewRootForTest; !!
     * fails the test if none is found.
     */
    private fun root(activity: ComponentActivity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order flattening: the node, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
