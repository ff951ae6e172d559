/*
 * Tests the intro carousel's first page by rendering IntroScreen in a plain activity with
 * callbacks that record what they receive. It reads the visible texts and the page metadata from
 * the Compose semantics tree, then clicks Continue and the problems link by test tag. Each
 * callback must receive its label exactly once.
 */
package intro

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding graph's first screen: the intro carousel opens on its welcome page, offers
 * Continue, the agreement links and the problems link, and reports the page it shows.
 */
@RunWith(RobolectricTestRunner::class)
class IntroScreenTest {
    /**
     * Takes the first ViewRootForTest found depth-first under the activity's decor view; !! throws
     * if the content has not been set. Only the activity's own window is searched.
     */
    private fun root(activity: ComponentActivity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: ComponentActivity) =
        nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * The first node with the tag must carry OnClick itself; config[] throws if it does not, and
     * the looper is idled so the click takes effect.
     */
    private fun click(activity: ComponentActivity, tag: String) {
        val node = nodes(root(activity)).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheWelcomePageAndHandsOnTheContinueLabel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val continued = mutableListOf<String>()
        val problems = mutableListOf<String>()
        // Starts at page -1, so the equality check below proves that updateMetaData was called
        // with page 0.
        var metaData = IntroScreenMetaData(-1, "")
        activity.setContent {
            MaterialTheme {
                IntroScreen(
                    onTermsAndConditionsClick = {},
                    onPrivacyPolicyClick = {},
                    onContinueClick = { continued += it },
                    onProblemsClick = { problems += it },
                    onPageChaneEvent = {},
                    updateMetaData = { metaData = it },
                    testTag = "Intro",
                    premiumPrice = "9.99",
                )
            }
        }
        // Runs the pending composition before any semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(activity)
        assertTrue(shown.toString(), "Welcome to Mobile Security" in shown)
        assertTrue(shown.toString(), "Stay safer on your phone, online and on the go." in shown)
        assertTrue(shown.toString(), "Continue" in shown)
        assertTrue(shown.toString(), "Having problems accessing the app?" in shown)
        // Both agreement links must appear inside one text node, not as two separate texts.
        assertTrue(shown.toString(), shown.any { it.contains("Terms and Conditions") && it.contains("Privacy Policy") })
        assertEquals(IntroScreenMetaData(0, "Welcome to Mobile Security"), metaData)

        click(activity, "IntroContinueButton")
        click(activity, "IntroProblemsButton")
        // Each callback is handed the label of the control that was clicked, exactly once.
        assertEquals(listOf("Continue"), continued)
        assertEquals(listOf("Having problems accessing the app?"), problems)
    }
}
