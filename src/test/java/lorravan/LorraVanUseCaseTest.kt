/*
 * Tests that LorraVanUseCase fetches a number's reports from a CompanionServerStandIn that the
 * test starts before and stops after each test. The use case is built over CyveRoApiImpl and a
 * CompanionClient aimed at that server. The test feeds four reports of varied category and age,
 * then checks which ones are kept, the exact request path, and that a private number sends no
 * request.
 */
package lorravan

import app.companion.HiyaErrorCallback
import client.CompanionClient
import client.CompanionServerStandIn
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.schedulers.Schedulers
import schedulers.ObservingScheduler
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class LorraVanUseCaseTest {

    private val standIn = CompanionServerStandIn()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = standIn.start()

    @After
    fun stop() = standIn.shutdown()

    /**
     * Builds one report's JSON with the given id and category and a timestamp that many days
     * before now, so the ages stay relative to the run time.
     */
    private fun report(id: String, category: Int, daysAgo: Long) =
        """{"category":$category,"comment":{"languageTag":"en-US","str":"report $id"},"id":"$id","phone":"1/6502530001","timestamp":"${Instant.now().minus(daysAgo, ChronoUnit.DAYS)}"}"""

    /**
     * A number's reports are read from the companion server: those of the last year are kept,
     * older ones and "not spam" reports (category 1) are dropped; a private number is not asked
     * about at all.
     */
    @Test
    fun keepsTheLastYearsSpamReportsOfANumber() {
        // Trace: a (category 5, 2 days) and c (category 4, 30 days) stay; b is category 1 and d is
        // 400 days old, so both are dropped.
        standIn.reports = """{"reports":[${report("a", 5, 2)},${report("b", 1, 10)},${report("c", 4, 30)},${report("d", 5, 400)}]}"""
        val logger = LoggerFactory.getLogger(LorraVanUseCase::class.java)
        val useCase = LorraVanUseCase(
            CyveRoApiImpl(app, { CompanionClient(app, "examplecarrier", standIn.partner, false, "ExampleDialer") }, logger),
            HiyaErrorCallback { },
            ReportDateFormatterImpl(),
            ObservingScheduler(Schedulers.immediate()),
            Schedulers.io(),
        )

        val reports = runBlocking { useCase.fetchAllReports(HiyaPhoneNumber("1", "6502530001")) }

        assertEquals(listOf("a", "c"), reports.map { it.id })
        assertEquals(listOf("report a", "report c"), reports.map { it.comment.text })
        assertEquals(HiyaPhoneNumber("1", "6502530001"), reports.first().phone)
        // The number with country code 1 is sent as +16502530001, with the plus URL-encoded as
        // %2B.
        standIn.awaitRequest("GET", "/v1/reports?limit=0&commentsOnly=false&country=US&number=%2B16502530001")

        val asked = standIn.requests.size
        assertEquals(emptyList<Any>(), runBlocking { useCase.fetchAllReports(HiyaPhoneNumber(privateNumberHash = "a1b2")) })
        // The request count must not change, which proves the private number never reached the
        // server.
        assertEquals(asked, standIn.requests.size)
    }
}
