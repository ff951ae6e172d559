/*
 * Renders WhatsNewScreen inside a plain ComponentActivity and checks it through its semantics
 * tree. Each test records the four callbacks as strings in calls. The helpers find the Compose
 * root view under the window's decor view and flatten the unmerged semantics tree in pre-order.
 * The tests then read texts and test tags from that tree and click by invoking a node's OnClick
 * action. Every step that changes the UI is followed by idling the main looper, so the assertions
 * read the settled composition.
 */
package compose.whatsnew

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The What's New pager: it opens on the new-dashboard page with its feature list, reports the page
 * it shows, and hands the page index and title on to the up, OK and learn-more buttons.
 */
@RunWith(RobolectricTestRunner::class)
class WhatsNewScreenTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private val calls = mutableListOf<String>()

    private fun open(socialMediaVisible: Boolean = true): ComponentActivity {
        // setup() takes the activity through create, start and resume, so setContent below
        // composes right away.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MaterialTheme {
                WhatsNewScreen(
                    onUpClick = { page, title -> calls += "up $page $title" },
                    onOkClick = { page, title -> calls += "ok $page $title" },
                    onLearnMoreClick = { page, title -> calls += "learn more $page $title" },
                    onWhatsScreenLoaded = { page, title -> calls += "loaded $page $title" },
                    visible = socialMediaVisible,
                )
            }
        }
        // Lets the first composition and the loaded callback finish before any test reads the
        // screen.
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun root(activity: ComponentActivity): SemanticsNode {
        // Depth-first over the view tree, returning the first ViewRootForTest found.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test if no Compose root is found. The unmerged tree keeps each text on
        // its own node.
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order: a parent comes before its children, so first() below finds the outermost match.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: ComponentActivity) =
        nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tags(activity: ComponentActivity) =
        nodes(root(activity)).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /** Clicks the clickable node that holds [text] or whose child does. */
    private fun click(activity: ComponentActivity, text: String) {
        // Because of the pre-order walk, an outer clickable that contains the text is chosen over
        // an inner one.
        val node = nodes(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        // The action is invoked directly, and idling afterwards lets the page change or the
        // callback run before the next read.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun opensOnTheDashboardPageAndReportsItsTitle() {
        val activity = open()

        val shown = texts(activity)
        assertTrue(shown.toString(), "What's new" in shown)
        assertTrue(shown.toString(), "A new dashboard" in shown)
        assertTrue(shown.toString(), "Find everything in one place." in shown)
        assertTrue(
            shown.toString(),
            shown.containsAll(listOf("Password manager", "Safe browsing with privacy", "Lost wallet help", "Social media monitoring"))
        )
        // Opening reports exactly one load, for page 0 with its title.
        assertEquals(listOf("loaded 0 A new dashboard"), calls)
    }

    @Test
    fun buttonsReportTheSettledPageAndItsTitle() {
        val activity = open()
        click(activity, "Next")
        // Clearing after the move to page 1 leaves only the calls the buttons make below.
        calls.clear()

        click(activity, "OK")
        click(activity, "Learn more")
        // The up button is found as the first clickable whose subtree holds no text at all.
        val up = nodes(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).none { c -> c.config.getOrNull(SemanticsProperties.Text) != null }
        }
        up.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // Each button reports page 1 and its title, since that is the page shown after Next.
        assertEquals(listOf("ok 1 More protection", "learn more 1 More protection", "up 1 More protection"), calls)
    }

    @Test
    fun theNextButtonIsOfferedOnlyOnTheFirstPage() {
        val activity = open()
        assertTrue(texts(activity).toString(), "Next" in texts(activity))

        click(activity, "Next")

        assertTrue(texts(activity).toString(), "More protection" in texts(activity))
        // Next is no longer offered once the second page is shown.
        assertFalse(texts(activity).toString(), "Next" in texts(activity))
    }

    @Test
    fun socialMediaMonitoringShowsOnlyWhenVisible() {
        val activity = open(socialMediaVisible = false)

        assertFalse(texts(activity).toString(), "Social media monitoring" in texts(activity))
        // With visible false, the social media entry is gone, but the lost wallet item is still
        // tagged in the tree.
        assertTrue(tags(activity).toString(), "WhatsNewScreenLostWalletAndIdRestoration" in tags(activity))
    }
}
