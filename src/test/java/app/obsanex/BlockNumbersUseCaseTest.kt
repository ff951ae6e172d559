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
class BlockNumbersUseCaseTest {

    private val standIn = CompanionServerStandIn()
    private val app = RuntimeEnvironment.getApplication()
    private val logger = LoggerFactory.getLogger(BlockNumbersUseCase::class.java)
    private val errors = CopyOnWriteArrayList<HiyaException>()

    @Before
    fun start() = standIn.start()

    @After
    fun stop() = standIn.shutdown()

    // The use case as the app wires it: the call-protection service over the companion client
    // (built on first use), the number formatter, and an error callback that records what it is
    // told.
    private fun useCase() = BlockNumbersUseCase(
        app,
        CyveRoApiImpl(app, { CompanionClient(app, "examplecarrier", standIn.partner, false, "ExampleDialer") }, logger),
        HiyaErrorCallback { errors.add(it) },
        PhoneNumberFormatter(app, PhoneNumberUtil.getInstance(), logger),
        logger,
    )

    /**
     * Blocking numbers picked from the call log posts each to the line's block list under its
     * name, and the message names the blocked callers; a number the service cannot take (not a
     * valid number) is left out of the message and its error reaches the error callback.
     */
    @Test
    fun blocksEachPickedNumberAndNamesTheBlockedOnes() {
        val message = useCase().submitReports(
            listOf(
                SelectedNumber("Alex Sample", HiyaPhoneNumber("1", "6502530001"), null),
                SelectedNumber("Nobody", HiyaPhoneNumber("1", "1234"), null),
            ),
        ).timeout(20, TimeUnit.SECONDS).toBlocking().single()

        assertEquals(app.getString(R.string.calls_block_bottom_sheet_success_message, "Alex Sample"), message)
        val block = standIn.awaitRequest("POST", "/lines/16502530000/blockList")
        assertEquals("""{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Alex Sample"}""", block.body.readUtf8())
        assertTrue(errors.toString(), errors.single().message.orEmpty().contains("Unable to parse"))
    }
}
