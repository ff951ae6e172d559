package app.removeaccount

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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import app.di.components.ServiceLocator
import app.flow.CarrierNumberAuthenticator
import app.navigation.DashboardComposableDestination
import com.att.mobilesecurity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.provisioning.PremiumActivationService
import app.vault5.VaultFacade
import app.vault5.VaultStart
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import java.time.Duration
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import spsdk.onMain
import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue

/**
 * The remove_account_screen route as AppNavHost hosts it: its remove button removes the line's
 * subscription on the graph's provisioning server, or shows the mapped error when the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAccountScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun removeButtonRemovesTheLinesSubscriptionOrShowsTheError() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { DashboardComposableDestination(NavHostController(activity)) } }
        waitFor { "Remove subscription" in texts(activity) }
        val presenter = ViewModelProvider(activity)[RemoveSubscriptionPresenter::class.java]

        // No line is provisioned on this device: the server refuses, a general error is shown.
        click(activity, "Remove subscription")
        waitFor { presenter.uiState.value.removeAccountError != null }
        assertEquals(R.string.change_subscription_general_error_message, presenter.uiState.value.removeAccountError?.messageId)

        // A paid line accepted at the phone step: its subscription is removed, it is left on the basic plan.
        presenter.stateFlow.value = presenter.stateFlow.value.copy(removeAccountError = null)
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "paid").commit()
        ServiceLocator.get(CarrierNumberAuthenticator::class.java).authenticateNumber("5551234567").toBlocking().value()
        waitFor { "Remove subscription" in texts(activity) }
        click(activity, "Remove subscription")
        val removed = app.getSharedPreferences("service_removed_dialog", 0)
        waitFor { removed.getBoolean("pref_display_service_removed_dialog", false) }
        assertTrue(removed.getBoolean("pref_display_service_removed_dialog", false))
        val plan = ServiceLocator.get(PremiumActivationService::class.java).observeAccountId().toBlocking().single()
            .eligiblePlans.single { it.isCurrentPlan }
        assertEquals("BASIC" to false, plan.code to plan.isTcAccepted)
    }

    @Test
    fun mightLoseCardListsWhatThePlanLoses() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { DashboardComposableDestination(NavHostController(activity)) } }

        // An unpaid account without the carrier's SIM (CA_BASIC): malicious apps alerts and the monitored services.
        waitFor { "Services monitored" in texts(activity) }
        val basic = texts(activity)
        assertTrue(listOf("You might lose", "Malicious apps alerts", "Services monitored").all { it in basic })
        assertTrue("Calls and text protection" !in basic && "Export my data" !in basic)
    }

    internal fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun root(activity: ComponentActivity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val owner = find(activity.window.decorView)!!
        owner.measureAndLayoutForTest()
        return owner.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    internal fun texts(activity: ComponentActivity) =
        nodes(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: ComponentActivity, text: String) {
        val node = nodes(root(activity)).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}


/**
 * The might-lose card of a paid account on the remove_account_screen route: the vault's document
 * count (with "Export my data") once the count arrives. Apart, as it fails after the tests above.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAccountPaidCardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val t = RemoveAccountScreenTest()

    @Test
    fun mightLoseCardOfAPaidPlanCountsTheVaultsDocuments() {
        // A paid (PRO) account, set by the test, and a vault holding one web account, unlocked.
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(AccountSettingsValue("guid", true, null, null, null,
            "active", null, null, AccountSettings.AccountType.PRO, null, null, null, false, null, true, null, null, false, false))
        VaultStart.earlierStartMadeAVault(app)
        VaultStart.startThroughTheFacade()
        onMain {
            suspendCoroutine { done ->
                VaultFacade.getInstance().onPasswordRejected(VaultStart.MASTER_PASSWORD, object : UnlockCallback {
                    override fun onSuccess() = done.resume(Unit)
                    override fun onError(error: SdkDVSecurityError) = done.resume(Unit)
                })
            }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { DashboardComposableDestination(NavHostController(activity)) } }

        // The progress circle spins until the count arrives: the clock is advanced, not idled out.
        t.waitFor { "Export my data" in t.texts(activity) && "1" in t.texts(activity) }
        val paid = t.texts(activity)
        assertTrue(paid.toString(), listOf("Export my data", "1", "Services monitored").all { it in paid })
        assertTrue("Malicious apps alerts" !in paid)
    }
}
