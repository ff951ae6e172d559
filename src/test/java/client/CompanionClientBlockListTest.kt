package client

import app.callfilter.BlockListRepository
import com.quavidex.client.companion.data.PhoneNumber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The companion client as the app builds it (carrier "examplecarrier", a partner that gives the
 * line's OpenID Connect token), against the local stand-in of the companion server.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionClientBlockListTest {

    private val standIn = CompanionServerStandIn()

    @Before
    fun start() = standIn.start()

    @After
    fun stop() = standIn.shutdown()

    /**
     * Building the client signs the line in with its OIDC token and learns the line number from
     * the grant; blocking a number then posts it, normalized and labelled, to the line's block
     * list with the access token; allowing a blocked number deletes it from the block list and
     * posts it to the allow list.
     */
    @Test
    fun signInThenBlockAndAllowANumber() {
        val companion = CompanionClient(RuntimeEnvironment.getApplication(), "examplecarrier", standIn.partner, false, "ExampleDialer")

        val signIn = standIn.awaitRequest("POST", "/v2/auth/token")
        val signInBody = signIn.body.readUtf8()
        assertTrue(signInBody, signInBody.contains("\"token\":\"oidc-token-of-the-line\""))
        assertEquals("16502530000", companion.client.configProvider.userNumber)

        val store = companion.client.callerIdSource.value as BlockListRepository
        store.setLabel(PhoneNumber("1", "6502530001"), "Telemarketer")
        val block = standIn.awaitRequest("POST", "/v1/carriers/examplecarrier/lines/16502530000/blockList")
        assertEquals("Bearer access-1", block.getHeader("Authorization"))
        assertEquals("""{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Telemarketer"}""", block.body.readUtf8())

        standIn.blockList = """[{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Telemarketer"}]"""
        store.addNumber(PhoneNumber("1", "6502530001"))
        val unblock = standIn.awaitRequest("DELETE", "/lines/16502530000/blockList")
        assertTrue(unblock.body.readUtf8().contains("\"phone\":\"+16502530001\""))
        standIn.awaitRequest("POST", "/lines/16502530000/allowList")
    }
}
