package app.obsanex

import app.calls.filter.PhoneNumberFormatter
import app.companion.HiyaErrorCallback
import client.CompanionClient
import client.CompanionServerStandIn
import com.att.mobilesecurity.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.LoggerFactory
import com.quavidex.client.companion.exception.HiyaException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportCallUseCaseTest {

    private val standIn = CompanionServerStandIn()
    private val app = RuntimeEnvironment.getApplication()
    private val logger = LoggerFactory.getLogger(ReportCallUseCase::class.java)
    /**
     * A thread-safe list, so the test thread can read errors that the callback adds from whatever
     * thread the use case reports on.
     */
    private val errors = CopyOnWriteArrayList<HiyaException>()

    @Before
    fun start() = standIn.start()

    @After
    fun stop() = standIn.shutdown()

    private fun useCase(): ReportCallUseCase {
        val service = CyveRoApiImpl(app, { CompanionClient(app, "examplecarrier", standIn.partner, false, "ExampleDialer") }, logger)
        val errorCallback = HiyaErrorCallback { errors.add(it) }
        val blockNumbers = BlockNumbersUseCase(app, service, errorCallback, PhoneNumberFormatter(app, PhoneNumberUtil.getInstance(), logger), logger)
        return ReportCallUseCase(app, service, errorCallback, blockNumbers)
    }

    /**
     * Country code "1" plus the national number; the report is expected to carry them as "+" + "1"
     * + "6502530001".
     */
    private val caller = SelectedNumber("Alex Sample", HiyaPhoneNumber("1", "6502530001"), null)

    /**
     * Reporting a call as a kind, with blocking asked for, sends the report (the number, the
     * category and the comment) and blocks the number; the answer is the thank-you message.
     * A report the server refuses answers with its error instead.
     */
    @Test
    fun reportsACallAndBlocksTheNumberOrTellsTheError() {
        // Category 5, a comment and block = true. The 20-second timeout bounds the wait, and
        // single() requires exactly one emission.
        val result = useCase().fetchDetails(ReportCallInfo(caller, 5, "Keeps calling about a prize", true))
            .timeout(20, TimeUnit.SECONDS).toBlocking().single()

        assertEquals(ReportResult(app.getString(R.string.calls_type_report_screen_success_message), true), result)
        // awaitRequest waits for a request with this method and path; the body itself is used as
        // the assertion message so a mismatch shows the whole JSON.
        val report = standIn.awaitRequest("POST", "/v1/reports").body.readUtf8()
        assertTrue(report, report.contains("\"rawPhone\":\"+16502530001\""))
        assertTrue(report, report.contains("\"category\":5"))
        assertTrue(report, report.contains("\"str\":\"Keeps calling about a prize\""))
        // Only the arrival of the block-list request is checked, not its body.
        standIn.awaitRequest("POST", "/lines/16502530000/blockList")

        // Set after the first report, so only the second one is refused; the second also asks for
        // no blocking.
        standIn.reportStatus = 500
        val refused = useCase().fetchDetails(ReportCallInfo(caller, 5, "Again", false))
            .timeout(20, TimeUnit.SECONDS).toBlocking().single()
        // A refused report leaves the success message empty and carries the status code in its
        // error message.
        assertEquals("", refused.successMessage)
        assertTrue(refused.errorMessage.orEmpty(), refused.errorMessage.orEmpty().contains("500"))
        assertTrue(errors.toString(), errors.isNotEmpty())
    }
}
