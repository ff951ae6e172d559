/*
 * Tests the phone-number entry step by rendering AuthenticationScreen over a CaUserLoginViewModel
 * whose carrier authenticator records every number and answers through a lambda. One test uses the
 * graph's carrier check with a line stored in preferences and expects the number and a token to be
 * passed on; the other switches the lambda's answer to reach each failure state. The helpers find
 * nodes by test tag, set the field's text, click, and idle the main looper, and waitFor polls
 * because the request completes off the main thread.
 */
package onboarding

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
import androidx.compose.ui.text.AnnotatedString
import account2.AccountSettingsProvider
import app.analytics.AnalyticsComponent
import app.analytics.events3.BreachServicesInteractor
import app.analytics.events3.CaUserLoginScreenViewEvent
import app.calls.filter.PhoneNumberFormatter
import app.di.components.ServiceLocator
import app.flow.AuthTokenHolder
import app.flow.AuthenticationScreen
import app.flow.CaUserLoginViewModel
import app.flow.CarrierNumberAuthenticator
import app.flow.NumberAuthentication
import app.flow.NumberVerificationFailedException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.peltara.shaded.slf4j.LoggerFactory
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Single
import rx.schedulers.Schedulers

/**
 * The onboarding graph's phone (CTN) entry step (authentication_screen): the number typed into the
 * screen's field is checked, stripped and sent to the carrier (whose answer the test gives), and
 * the screen hands the number on to the PIN step or shows why it can't.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every number the authenticator is asked about, in order; it shows which numbers were
     * actually sent.
     */
    private val asked = mutableListOf<String>()
    /**
     * Starts null, so a non-empty value after a successful check proves that the view model stored
     * the carrier's token.
     */
    private val token = object : AuthTokenHolder {
        override var authToken: String? = null
    }

    /**
     * Uses the real phone number formatter and the graph's analytics pieces; only the carrier's
     * answer is supplied by the caller, and each call records its number before delegating.
     */
    private fun viewModel(answer: (String) -> Single<NumberAuthentication>) = CaUserLoginViewModel(
        PhoneNumberFormatter(app, PhoneNumberUtil.getInstance(), LoggerFactory.getLogger("phone")),
        object : CarrierNumberAuthenticator {
            override fun authenticateNumber(phoneNumber: String): Single<NumberAuthentication> {
                asked += phoneNumber
                return answer(phoneNumber)
            }
        },
        token,
        CaUserLoginScreenViewEvent(
            BreachServicesInteractor.StateProvider(ServiceLocator.get(AccountSettingsProvider::class.java)),
            BreachServicesInteractor.ScreenEventLog(ServiceLocator.get(AnalyticsComponent::class.java).listener),
        ),
        Schedulers.io(),
        Schedulers.immediate(),
    )

    /**
     * next collects every number handed to the PIN-step callback; back counts Back presses.
     */
    private class Shown(val activity: ComponentActivity, val next: MutableList<String>, var back: Int = 0)

    private fun show(viewModel: CaUserLoginViewModel): Shown {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val shown = Shown(activity, mutableListOf())
        activity.setContent {
            MaterialTheme {
                AuthenticationScreen(viewModel, { shown.next += it }, { shown.back++ })
            }
        }
        idle()
        return shown
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
     * Returns null when no node has the tag, so each caller's !! fails there with a
     * NullPointerException.
     */
    private fun tagged(activity: ComponentActivity, tag: String) =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun type(activity: ComponentActivity, number: String) {
        // SetText replaces the field's whole content with the given string, as if it had been
        // typed in one go.
        tagged(activity, "AuthenticationScreenPhoneNumber")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(number))
        idle()
    }

    private fun clickContinue(activity: ComponentActivity) {
        tagged(activity, "AuthenticationScreenContinueButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Waits (the request is debounced on the I/O scheduler) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for at most 10 s of real time and does not fail on timeout, so the
        // assertions that follow report a missed condition.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        idle()
    }

    /**
     * A number on a line that the carrier knows, asked through the carrier check that the graph
     * binds (the carrier's lines are the ones listed on this device, see stubs/standin/carrier):
     * the field takes its digits, Continue sends the stripped number to the carrier, keeps the
     * token it answers and hands the number to the PIN step.
     */
    @Test
    fun aCarrierLineGoesOnToThePinStepWithItsToken() {
        // commit() writes the preference synchronously, so the carrier check sees this number as
        // one of its lines before Continue is pressed.
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "paid").commit()
        // The graph's authenticator is wrapped in the test's recording authenticator, so asked
        // still logs what is sent.
        val carrier = ServiceLocator.get(CarrierNumberAuthenticator::class.java)
        val viewModel = viewModel { carrier.authenticateNumber(it) }
        val shown = show(viewModel)
        assertTrue(texts(shown.activity).toString(), "Enter your wireless number to get started." in texts(shown.activity))
        // With the field empty, the Continue button must carry the Disabled property.
        assertTrue(tagged(shown.activity, "AuthenticationScreenContinueButton")!!.config.contains(SemanticsProperties.Disabled))

        type(shown.activity, "(555) 123-4567")
        // Trace: "(555) 123-4567" is stripped to its ten digits, 5551234567, which also enables
        // Continue.
        assertEquals("5551234567", viewModel.state.value.phoneNumber)
        assertTrue(viewModel.state.value.continueButtonEnabled)
        clickContinue(shown.activity)
        waitFor { shown.next.isNotEmpty() }

        assertEquals(listOf("5551234567"), asked)
        assertTrue(token.authToken.orEmpty().isNotEmpty())
        assertEquals(listOf("5551234567"), shown.next)
    }

    /**
     * The rules the step rests on: a number too short is shown inline and never sent; a line the
     * carrier refuses shows the SIM issue dialog; a failed request shows the no-network sheet; Back
     * leaves the step.
     */
    @Test
    fun shortRefusedAndUnreachableNumbersStayOnTheStep() {
        // A var that the answer lambda reads on every call, so reassigning it below changes the
        // reply to the next request without rebuilding the view model.
        var answer: Single<NumberAuthentication> = Single.error(NumberVerificationFailedException("not a carrier line"))
        val viewModel = viewModel { answer }
        val shown = show(viewModel)

        // Six digits leave the number too short: the inline error appears and Continue stays
        // disabled.
        type(shown.activity, "555123")
        assertEquals("Enter a 10-digit phone number.", viewModel.state.value.error?.let { app.getString(it.messageRes) })
        assertTrue(texts(shown.activity).toString(), "Enter a 10-digit phone number." in texts(shown.activity))
        assertFalse(viewModel.state.value.continueButtonEnabled)

        type(shown.activity, "5551234567")
        assertNull(viewModel.state.value.error)
        clickContinue(shown.activity)
        // A NumberVerificationFailedException from the carrier must open the SIM issue dialog, and
        // nothing may be handed to the PIN step.
        waitFor { viewModel.state.value.showSimIssueDialog }
        assertTrue(viewModel.state.value.showSimIssueDialog)
        assertTrue(shown.next.isEmpty())

        // An IOException must show the network-connection-required message instead of the SIM
        // dialog.
        answer = Single.error(IOException("no route to the carrier"))
        clickContinue(shown.activity)
        waitFor { viewModel.state.value.error != null }
        assertEquals(app.getString(com.att.mobilesecurity.R.string.network_connection_required), viewModel.state.value.error?.let { app.getString(it.messageRes) })
        assertTrue(shown.next.isEmpty())
        // Only the two ten-digit attempts were sent; the six-digit number never reached the
        // carrier.
        assertEquals(listOf("5551234567", "5551234567"), asked)

        // Back must reach the back callback exactly once.
        tagged(shown.activity, "AuthenticationScreenBackButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        waitFor { shown.back > 0 }
        assertEquals(1, shown.back)
    }
}
