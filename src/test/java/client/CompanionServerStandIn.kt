package client

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import app.callfilter.ApiClientFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import partners.PartnerInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A local stand-in of the companion server for tests: it signs line 16502530000 in, keeps the
 * line's block list and call log as [blockList] and [callLog] say, and answers any other call
 * with 204. The "companion_base_url" setting points the app's companion client at it, on a
 * device with a validated network and an ANDROID_ID.
 */
class CompanionServerStandIn {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    @Volatile
    var blockList = "[]"

    // What users reported about numbers, as the stand-in lists them.
    @Volatile
    var reports = """{"reports":[]}"""

    // The line's call log, as the stand-in lists it.
    @Volatile
    var callLog = "[]"

    // The status the stand-in answers a call report with.
    @Volatile
    var reportStatus = 204

    // The carrier partner as the app has it: it gives the line's OpenID Connect token.
    val partner = object : PartnerInfo() {
        override fun id(): String = "examplecarrier"

        override fun getOIDCToken(): String = "oidc-token-of-the-line"
    }

    fun start() {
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
                    path.contains("/callLog?") && request.method == "GET" -> MockResponse().setBody(callLog)
                    path == "/v1/reports" -> MockResponse().setResponseCode(reportStatus)
                    path.startsWith("/v1/reports?") && request.method == "GET" -> MockResponse().setBody(reports)
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(ApiClientFactory.BASE_URL_KEY, server.url("/").toString())
            .commit()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789")
    }

    fun shutdown() = server.shutdown()

    fun awaitRequest(method: String, pathEnd: String): RecordedRequest {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (System.currentTimeMillis() < deadline) {
            requests.firstOrNull { it.method == method && it.path.orEmpty().endsWith(pathEnd) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $method …$pathEnd among ${requests.map { "${it.method} ${it.path}" }}")
    }
}
