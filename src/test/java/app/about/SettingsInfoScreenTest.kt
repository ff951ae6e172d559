/*
 * Opens the profile screen through the app's own navigation and then drives its Compose pages
 * through the semantics tree: reading every text, clicking rows by their text, and catching the
 * ACTION_VIEW intents the rows start. The helpers work in one order: openProfile first, then click
 * and waitFor to move between pages, then pageOpenedBy to take the intent a row started.
 */
package app.about

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import com.att.mobilesecurity.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The help and about pages as the profile menu opens them (route settings_info_screen/{type}):
 * their rows, and the rows that open the program's web pages.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsInfoScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The front activity must be built and set up before navigating, since the profile activity is
     * launched from the intent it records.
     */
    private fun openProfile(): ProfileActivity {
        val front = Robolectric.buildActivity(SecureScreenActivity::class.java)
        // AppCompat activities need an AppCompat theme, so it is set before setup() creates the
        // activity.
        front.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val screen: Activity = front.setup().get()
        // The navigator starts the profile activity rather than returning it; the started intent
        // is taken off the front activity's shadow and used to build the real one.
        ServiceLocator.get(Navigator::class.java).navigate(Destination.AccountProfile(), false)
        val started = shadowOf(screen).nextStartedActivity
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()
        // The profile page counts as ready once its "Help" row is in the tree.
        waitFor { "Help" in texts(activity) }
        return activity
    }

    /**
     * Up to 150 rounds of 50 ms looper time plus 20 ms real sleep; if the condition never holds it
     * returns without failing, and the next assertion reports the problem.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(150) {
            // The page slides in: the main looper's clock moves on so the transition ends.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            // Real time passes too, so work on other threads, which the looper clock does not
            // drive, can finish.
            Thread.sleep(20)
        }
    }

    private fun root(activity: Activity): SemanticsNode {
        // Depth-first search for the first view that is a Compose root; a page without one fails
        // on the !! below.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // A change inside the page is laid out when the view draws, which Robolectric never does.
        val root = find(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }
        // The unmerged tree keeps each text on its own node instead of merging it into its
        // clickable parent, which texts and click rely on.
        return root.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order: a node comes before all its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: Activity) =
        nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        // In pre-order a clickable container comes before the clickable rows inside it, so last
        // picks the innermost row holding the text; no match throws NoSuchElementException.
        val node = nodes(root(activity)).last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        // The OnClick action is called directly, with no touch events; idling the main looper runs
        // the work the click posts.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page that a row opens, through the navigator, once its address is looked up. */
    private fun pageOpenedBy(activity: Activity, row: String): Intent {
        click(activity, row)
        // The intent is recorded on the activity or on the application depending on which context
        // starts it, so both are polled; nextStartedActivity takes the intent off the queue, so
        // each row sees only its own.
        var started: Intent? = null
        waitFor {
            started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            started != null
        }
        return started!!
    }

    @Test
    fun theProfilesHelpEntryOpensTheHelpPageWhoseSupportRowOpensTheSupportPage() {
        val activity = openProfile()

        // Each page opens with a click and is waited for by one of its row texts, since the
        // slide-in takes looper time.
        click(activity, "Help")
        waitFor { "Support" in texts(activity) }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Help", "Support", "Send app logs for troubleshooting")))

        val support = pageOpenedBy(activity, "Support")
        assertEquals(Intent.ACTION_VIEW, support.action)
        // The support row's intent carries the support page address as its data.
        assertEquals("https://www.carrier.example/support/article/wireless/KM1185527/", support.dataString)
    }

    @Test
    fun theAboutPageListsTheLegalPagesAndEachRowOpensItsOwn() {
        val activity = openProfile()

        click(activity, "About")
        waitFor { "Privacy Policy" in texts(activity) }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("About", "Terms & Conditions", "Privacy Policy", "Your Privacy Choices")))

        // The three rows are clicked one after another on the same page; since each started intent
        // is consumed, each assertion sees only the intent of the row just clicked.
        assertEquals("https://www.carrier.example/legal/terms.mivaLorMobileSecurity.html",
            pageOpenedBy(activity, "Terms & Conditions").dataString)
        assertEquals("https://about.carrier.example/privacy.html", pageOpenedBy(activity, "Privacy Policy").dataString)
        assertEquals("https://about.carrier.example/privacy/choices-and-controls.html",
            pageOpenedBy(activity, "Your Privacy Choices").dataString)
    }
}
