/*
 * Hosts QuickSurveyContent in a plain ComponentActivity over a real QuickSurveyViewModel and
 * inspects it through Compose semantics. open() seeds the graph's account settings and wraps the
 * graph's analytics to record tracked events. It also builds the view model with immediate
 * schedulers and sets the content. The helpers find the Compose root by walking the view
 * hierarchy, flatten its unmerged semantics tree and pick nodes by test tag. Clicks invoke a
 * node's OnClick action directly and then idle the main looper, so each assertion sees the
 * recomposed screen.
 */
package app.premium

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.app.Application
import android.content.Context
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
import app.analytics5.TaskAnalyticsReporter
import app.analytics8.AnalyticsHelper
import app.di.components.ServiceLocator
import app.holder2.ServiceHolder
import app.plan.AttPlanTypeProvider
import app.settings4.SurveyPreferenceStore
import app.util.ConnectivityObserverImpl
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsTypeToken
import com.google.gson.Gson
import features.ConstantFeatureGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.schedulers.Schedulers
import start.Start

/**
 * The quick survey screen over its view model: the options offered follow the account's plan (the
 * account that the graph keeps and whether the SIM is the carrier's), at most three can be picked,
 * and Continue stores the picks, reports them and moves on to the result with the option count.
 */
@RunWith(RobolectricTestRunner::class)
class QuickSurveyScreenTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The graph's shared provider; open() overwrites its settings, so each test sets the account
     * it needs.
     */
    private val accounts = ServiceLocator.get(AccountSettingsProvider::class.java)
    private val prefs = app.getSharedPreferences("quick_survey", Context.MODE_PRIVATE)
    /**
     * Navigation events that the content passes to its callback.
     */
    private val events = mutableListOf<QuickSurveyEvent>()
    /**
     * Analytics events as name and properties, recorded by the wrapper in open().
     */
    private val reported = mutableListOf<Pair<String, Map<String, String>>>()

    private fun open(carrierSim: Boolean, type: AccountSettings.AccountType): ComponentActivity {
        accounts.setSettings(Start().account(activated = true, type = type))
        val graphAnalytics = ServiceLocator.get(AnalyticsHelper::class.java)
        // Every AnalyticsHelper member is delegated to the graph's instance; only trackEvent is
        // overridden, to record the event before forwarding it.
        val analytics = object : AnalyticsHelper by graphAnalytics {
            override fun trackEvent(name: String, properties: Map<String, String>) {
                reported += name to properties
                graphAnalytics.trackEvent(name, properties)
            }
        }
        // Immediate schedulers make the view model's work run synchronously, so idling the main
        // looper is enough to see its results.
        val viewModel = QuickSurveyViewModel(
            AttPlanTypeProvider(ConstantFeatureGroup(carrierSim), accounts),
            SurveyPreferenceStore(prefs, Gson()),
            ServiceHolder(analytics),
            TaskAnalyticsReporter(analytics),
            ConnectivityObserverImpl(app),
            Schedulers.immediate(),
            Schedulers.immediate(),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { QuickSurveyContent(viewModel) { events += it } } }
        // Runs the first composition and any posted frames before the semantics tree is read.
        idle()
        return activity
    }

    @Test
    fun aCarrierPremiumAccountPicksThreeOptionsAndContinuesToTheResult() {
        val activity = open(carrierSim = true, type = AccountSettings.AccountType.PRO)

        assertEquals(
            listOf(
                "I want to block and reduce spam calls",
                "I want alerts for data breaches",
                "I want to protect my social media",
                "I want to protect my Wi-Fi connections",
                "I want protection for safe browsing",
                "I want alerts for personal or financial data on the dark web",
            ),
            optionTitles(activity),
        )
        // Continue stays disabled until at least one option is picked.
        assertFalse("nothing picked yet", continueEnabled(activity))

        click(activity, "I want to protect my Wi-Fi connections")
        click(activity, "I want to block and reduce spam calls")
        click(activity, "I want alerts for data breaches")
        // A fourth option is refused while three are picked.
        click(activity, "I want protection for safe browsing")
        // Checks follow the list order: spam calls, breaches and Wi-Fi are on, and safe browsing
        // at index 4 stayed off.
        assertEquals(listOf(true, true, false, true, false, false), checks(activity))

        click(activity, "Continue")

        // The stored, navigated and reported picks come out in list order, not click order; Wi-Fi
        // was clicked first but is last here.
        val picked = listOf("CALL_SPAM", "PASSWORD", "MALWARE")
        // The picks are stored as JSON under SURVEY_CHECKED_ITEMS and read back with the type
        // token for a list of SurveyItemsModel.
        val stored = Gson().fromJson<List<SurveyItemsModel>>(prefs.getString("SURVEY_CHECKED_ITEMS", null), SurveyItemsTypeToken().type)
        assertEquals(picked, stored.map { it.surveyCategory })
        val event = events.single() as QuickSurveyEvent.NavigateToSurveyResultScreen
        // The total is the six options offered, not the three picked.
        assertEquals(6, event.totalSurveyItemsCount)
        assertEquals(picked, event.item.map { it.surveyCategory })
        // single() also asserts that the flow tracked exactly one analytics event.
        val (name, properties) = reported.single()
        assertEquals("Form Submitted", name)
        assertEquals("3", properties["selected_options.count"])
        // The list property is a JSON array string, in the same list order.
        assertEquals("[\"calls\",\"breach\",\"wifi\"]", properties["selected_options.list"])
    }

    @Test
    fun otherSimsAreOfferedNoCallSpamOptionAndAPickCanBeUndone() {
        // A free account on another SIM is offered five options, without the spam-call one.
        val activity = open(carrierSim = false, type = AccountSettings.AccountType.FREE)

        assertEquals(5, optionTitles(activity).size)
        assertFalse(optionTitles(activity).toString(), "I want to block and reduce spam calls" in optionTitles(activity))

        click(activity, "I want to protect my social media")
        assertTrue(continueEnabled(activity))
        // Clicking a picked option again unchecks it.
        click(activity, "I want to protect my social media")
        assertEquals(listOf(false, false, false, false, false), checks(activity))
        assertFalse("the only pick was undone", continueEnabled(activity))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun root(activity: ComponentActivity): SemanticsNode {
        // A depth-first search from the decor view for the first view that is a Compose root; the
        // !! below fails the test when no Compose content is attached.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The unmerged tree keeps child text nodes separate from their clickable parents, which
        // click() relies on to match text inside a row.
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order flattening: each node comes before its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun tagged(activity: ComponentActivity, tag: String) =
        nodes(root(activity)).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * A node's Text is a list of annotated strings, joined with the default ", " separator.
     */
    private fun optionTitles(activity: ComponentActivity) = tagged(activity, "QuickSurveyListItemTitle")
        .map { n -> n.config[SemanticsProperties.Text].joinToString { it.text } }

    private fun checks(activity: ComponentActivity) = tagged(activity, "QuickSurveyListItemToggle")
        .map { it.config[SemanticsProperties.ToggleableState] == androidx.compose.ui.state.ToggleableState.On }

    /**
     * Enabled means the Disabled property is absent; single() requires exactly one Continue node.
     */
    private fun continueEnabled(activity: ComponentActivity) =
        tagged(activity, "QuickSurveyContinue").single().config.getOrNull(SemanticsProperties.Disabled) == null

    /** Clicks the clickable node that holds [text] or whose child does. */
    private fun click(activity: ComponentActivity, text: String) {
        // Pre-order visits ancestors first, so the outermost clickable node whose subtree holds
        // the text is chosen.
        val node = nodes(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        // The action lambda is nullable in the semantics API, hence the !!; idling afterwards lets
        // the screen recompose.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
