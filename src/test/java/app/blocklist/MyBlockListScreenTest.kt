package app.blocklist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.companion.HiyaErrorCallback
import client.CompanionServerStandIn
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.my_block_list.MyBlockListActivity
import com.quavidex.client.companion.exception.HiyaException
import di.LanguageSync
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.idleUntil
import standin.carrier.CarrierLinePartner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The block list screen (MyBlockListActivity, the nav host's my_block_list route) over the
 * companion stand-in: a number added through the add button, "Block by number" and the number
 * sheet is blocked on the line and listed. (The line's list starts empty: the companion keeps a
 * non-empty list cached until the block's answer reaches the main thread, and the screen reads the
 * line again before that.)
 */
@RunWith(RobolectricTestRunner::class)
class MyBlockListScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CompanionServerStandIn()
    private val errors = CopyOnWriteArrayList<HiyaException>()

    @Before
    fun setUp() {
        standIn.start()
        app.getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(CarrierLinePartner.TOKEN_KEY, "oidc-token-of-the-line").commit()
        // The program's error callback (HiyaErrorHandler) waits for the dashboards; the test's
        // records what reaches it.
        (app as LanguageSync).component.bind(HiyaErrorCallback::class.java) {
            HiyaErrorCallback { errors.add(it) }
        }
    }

    @After
    fun tearDown() = standIn.shutdown()

    @Test
    fun aNumberBlockedOnTheScreenIsListed() {
        val activity = Robolectric.buildActivity(MyBlockListActivity::class.java).setup().get()
        standIn.awaitRequest("GET", "/blockList")
        idleUntil { "My block list title" in texts(activity) }
        Thread.sleep(200)
        assertEquals(emptyList<String>(), titles(activity))

        // The top bar's add button (no tag of its own: the rightmost unlabelled button).
        nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && tag(it) == null }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        click(activity, "BlockByNumberItem")
        idleUntil { tagged(activity, "BlockNumberBottomSheetPhoneNumber")?.config?.getOrNull(SemanticsActions.SetText) != null }
        tagged(activity, "BlockNumberBottomSheetPhoneNumber")!!.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("6502530001"))
        idleUntil { tagged(activity, "BlockNumberBottomSheetBlockButton")?.config?.contains(SemanticsProperties.Disabled) == false }
        // The line lists what it blocked, as the companion server does once the block is posted.
        standIn.blockList = """[{"phone":"+16502530001","type":"E164PhoneNumberRule"}]"""
        click(activity, "BlockNumberBottomSheetBlockButton")

        val posted = standIn.awaitRequest("POST", "/blockList").body.readUtf8()
        assertTrue(posted, "+16502530001" in posted)
        idleUntil { titles(activity).isNotEmpty() }
        assertEquals(listOf("650-253-0001"), titles(activity))
        assertEquals(emptyList<HiyaException>(), errors)
    }

    private fun tag(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.TestTag)

    private fun tagged(activity: ComponentActivity, tag: String) = nodes(activity).firstOrNull { tag(it) == tag }

    private fun click(activity: ComponentActivity, tag: String) {
        idleUntil { tagged(activity, tag)?.config?.getOrNull(SemanticsActions.OnClick) != null }
        tagged(activity, tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun titles(activity: ComponentActivity) = nodes(activity).filter { tag(it) == "BlockItemTitle" }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /** The semantics of the activity's composition and of its windows (sheets), laid out first. */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        return (listOf(activity.window.decorView) + windows).distinct().flatMap(::find).flatMap { root ->
            root.measureAndLayoutForTest()
            all(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
}
