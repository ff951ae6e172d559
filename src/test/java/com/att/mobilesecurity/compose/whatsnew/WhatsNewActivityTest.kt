/*
 * Launches WhatsNewActivity, pumps the main looper, and reads its Compose semantics tree to find
 * texts and clickable nodes. Clicks run a node's OnClick semantics action instead of touch events,
 * and an idle follows so recomposition and navigation settle. Analytics come from the tracked list
 * of the LocalAnalytics listener in the service locator's AnalyticsComponent, filtered to the
 * what's new screen. Assertions use single() for the event at open and last() for the event after
 * each click.
 */
package com.att.mobilesecurity.compose.whatsnew

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsEvent
import app.di.components.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.analytics.LocalAnalytics

/**
 * The What's New screen as the manifest declares it: the activity builds its component through
 * the graph, opens the nav host on whats_new_screen, and the route reports the page shown and the
 * buttons' clicks through the graph's analytics before it closes the screen or opens the upgrade.
 */
@RunWith(RobolectricTestRunner::class)
class WhatsNewActivityTest {

    private fun open(): WhatsNewActivity {
        val activity = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast throws ClassCastException unless the graph's analytics listener is a
     * LocalAnalytics.
     */
    private fun analytics() = ServiceLocator.get(AnalyticsComponent::class.java).listener as LocalAnalytics

    /**
     * Filtering on screen_name keeps other screens' events out. The single() call in the first
     * test therefore means exactly one what's new event exists after opening.
     */
    private fun whatsNewEvents(): List<AnalyticsEvent> =
        analytics().tracked.filter { it.properties["screen_name"] == "what's new" }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Unmerged semantics, so each Text value appears as its own entry in the flat list.
     */
    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: ComponentActivity, text: String) {
        // True when the node or any descendant carries exactly this text. A button whose label
        // sits on a child Text node still matches.
        fun holds(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || n.children.any(::holds)
        // The nodes list is in pre-order, so first() picks the outermost clickable node that holds
        // the text. It throws NoSuchElementException when no such node exists.
        nodes(activity).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && holds(n) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun theScreenOpensOnItsFirstPageReportsItAndOkClosesIt() {
        val activity = open()

        assertTrue(texts(activity).toString(), "A new dashboard" in texts(activity))
        val view = whatsNewEvents().single()
        assertEquals("screen", view.properties["element.object_type"])
        // meta_data joins carousel_position and title_text. On opening, it reports position 1 with
        // the first page's title.
        assertEquals("carousel_position=1&title_text=A new dashboard", view.properties["meta_data"])
        assertFalse(activity.isFinishing)

        click(activity, "OK")

        // The OK click adds one more what's new event, so last() is that click and not the page
        // view read above.
        val ok = whatsNewEvents().last()
        assertEquals("OK", ok.properties["element.text"])
        assertEquals("close screen", ok.properties["interaction"])
        assertEquals("1", ok.properties["carousel_position"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun learnMoreOnTheSecondPageOpensTheUpgradeScreen() {
        val activity = open()
        // Learn more is looked for after this click, on the second page; the meta_data below
        // expects carousel_position=2.
        click(activity, "Next")

        click(activity, "Learn more")

        val learnMore = whatsNewEvents().last()
        assertEquals("Learn more", learnMore.properties["element.text"])
        assertEquals("carousel_position=2&title_text=More protection", learnMore.properties["meta_data"])
        val started = shadowOf(activity.application).nextStartedActivity
        // The class is matched by its full name as a string, so renaming or moving the upgrade
        // activity means editing this literal.
        assertEquals("com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity", started.component?.className)
        assertTrue(activity.isFinishing)
    }
}
