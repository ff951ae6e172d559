/*
 * Renders AlertListScreen straight into a bare ComponentActivity with fixed inputs, so no
 * navigator or service locator is involved. Three alert models are passed in identity, device,
 * network order. The test reads the flat text of the unmerged semantics tree to check the title,
 * the on-screen order and the breach count label. The click callback appends to clicked, which
 * must end up holding only the tapped model.
 */
package com.att.mobilesecurity.ui.dashboard.alert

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
import app.alert4.AlertListUiState
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The alert list screen: its title counts the threats, the alerts stand in the order network,
 * device, then ID and passwords whatever order they come in, a breach with several threats shows
 * their count, and a tap hands the tapped alert on.
 */
@RunWith(RobolectricTestRunner::class)
class AlertListScreenTest {
    /**
     * Filled only by onListItemClick, so its contents show exactly which items the screen handed
     * back and how many times.
     */
    private val clicked = mutableListOf<AlertListItemModel>()

    /**
     * Both the alert and breachCount get 3, and the test expects this rendered as (3 threats).
     */
    private val ssn = AlertListItemModel("Social security number", "Found in 3 breaches", 0,
        DashboardAlert.SSNBreachAlert("doc1", "mon1", SdkDVSecurityUserInfoType.SocialSecurityNumber, 3), breachCount = 3)
    private val app = AlertListItemModel("Fake Flashlight", "Malicious app", 0,
        DashboardAlert.MaliciousAppAlert("package:com.fake.flashlight", null))
    /**
     * GardeRa takes no arguments; the title and subtitle shown for it come from the item model.
     */
    private val wifi = AlertListItemModel("Unsafe Wi-Fi", "CafeNet", 0, DashboardAlert.GardeRa)

    private fun open(): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MaterialTheme {
                // The list goes in as ssn, app, wifi, the reverse of the order the test expects on
                // screen.
                AlertListScreen(
                    state = AlertListUiState(3),
                    alertList = listOf(ssn, app, wifi),
                    onUpClick = {},
                    onListItemClick = { clicked += it },
                )
            }
        }
        // One idle is enough here, since the content is set synchronously and needs no background
        // results.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Only the first Compose root under the decor view is read, which holds setContent's
        // composition.
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun alertsAreGroupedNetworkDeviceThenIdentityAndATapHandsTheAlertOn() {
        val activity = open()

        val shown = texts(activity)
        assertTrue(shown.toString(), "Alerts (3)" in shown)
        // Only the three titles are kept, so their relative order in the pre-order text list is
        // the order they appear on screen.
        val order = shown.filter { it in listOf(ssn.title, app.title, wifi.title) }
        // Expected wifi, app, ssn: the GardeRa network alert, then the malicious app, then the SSN
        // breach.
        assertEquals(listOf(wifi.title, app.title, ssn.title), order)
        assertTrue(shown.toString(), "(3 threats)" in shown)

        // True when the node or any descendant carries exactly the app alert's title.
        fun holds(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == app.title } || n.children.any(::holds)
        // In pre-order, first() takes the outermost clickable holding that title, which is the row
        // rather than an inner element.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Exactly one callback carrying the app model shows that the tap reached onListItemClick
        // with the tapped item.
        assertEquals(listOf(app), clicked)
    }
}
