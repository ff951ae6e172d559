package client

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import app.callfilter.ApiClientFactory
import app.callfilter.BlockListRepository
import com.quavidex.client.companion.data.PhoneNumber
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import partners.PartnerInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The companion client as the app builds it (carrier "examplecarrier", a partner that gives the
 * line's OpenID Connect token), against a local stand-in of the companion server that the
 * "companion_base_url" setting points at.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionClientBlockListTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    // The line's block list as the stand-in keeps it.
    @Volatile
    private var blockList = "[]"

    private val partner = object : PartnerInfo() {
        override fun id(): String = "examplecarrier"

        override fun getOIDCToken(): String = "oidc-token-of-the-line"
    }

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path.orEmpty()
                return when {
                    path == "/v2/auth/token" -> MockResponse().setBody(
                        """{"access_token":"access-1","expires_in":3600,"grantInfos":[{"type":"CompanionSDKTokenGrantInfo","ctn":"16502530000","refreshToken":"refresh-1"}]}""",
                    )
                    path.endsWith("/blockList") && request.method == "GET" -> MockResponse().setBody(blockList)
                    path.endsWith("/allowList") && request.method == "GET" -> MockResponse().setBody("[]")
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
        server.start()
        // The device is on a validated network with internet access.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789")
        RuntimeEnvironment.getApplication().getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(ApiClientFactory.BASE_URL_KEY, server.url("/").toString())
            .commit()
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    private fun awaitRequest(method: String, pathEnd: String): RecordedRequest {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (System.currentTimeMillis() < deadline) {
            requests.firstOrNull { it.method == method && it.path.orEmpty().endsWith(pathEnd) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $method …$pathEnd among ${requests.map { "${it.method} ${it.path}" }}")
    }

    /**
     * Building the client signs the line in with its OIDC token and learns the line number from
     * the grant; blocking a number then posts it, normalized and labelled, to the line's block
     * list with the access token; allowing a blocked number deletes it from the block list and
     * posts it to the allow list.
     */
    @Test
    fun signInThenBlockAndUnblockANumber() {
        val companion = CompanionClient(RuntimeEnvironment.getApplication(), "examplecarrier", partner, false, "ExampleDialer")

        val signIn = awaitRequest("POST", "/v2/auth/token")
        val signInBody = signIn.body.readUtf8()
        assertTrue(signInBody, signInBody.contains("\"token\":\"oidc-token-of-the-line\""))
        assertEquals("16502530000", companion.client.configProvider.userNumber)

        val store = companion.client.callerIdSource.value as BlockListRepository
        store.setLabel(PhoneNumber("1", "6502530001"), "Telemarketer")
        val block = awaitRequest("POST", "/v1/carriers/examplecarrier/lines/16502530000/blockList")
        assertEquals("Bearer access-1", block.getHeader("Authorization"))
        assertEquals("""{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Telemarketer"}""", block.body.readUtf8())

        blockList = """[{"phone":"+16502530001","type":"E164PhoneNumberRule","label":"Telemarketer"}]"""
        store.addNumber(PhoneNumber("1", "6502530001"))
        val unblock = awaitRequest("DELETE", "/lines/16502530000/blockList")
        assertTrue(unblock.body.readUtf8().contains("\"phone\":\"+16502530001\""))
        awaitRequest("POST", "/lines/16502530000/allowList")
    }
}
