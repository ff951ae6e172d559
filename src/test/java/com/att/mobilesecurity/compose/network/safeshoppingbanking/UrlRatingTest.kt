package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.preference.PreferenceManager
import app.account4.AnalysisState
import app.account4.Rating
import app.account4.SafetyLabel
import app.account4.ShoppingSiteState
import app.di.components.ServiceLocator
import app.error.ApiError
import app.evvelia.EvveLiaClient
import app.evvelia.ScanReport
import app.evvelia.UrlComponents
import app.result.ResourceState
import com.att.mobilesecurity.compose.network.safeshoppingbanking.AnalyzeUrlTask.Companion.toAnalysisData
import com.att.mobilesecurity.compose.network.safeshoppingbanking.AnalyzeUrlTask.Companion.toAnalysisState
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UrlRatingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The URL string that verify passes, already split into host, scheme and path.
     */
    private val page = UrlComponents(host = "shop.example.com", scheme = "https", path = "/deal")

    @After
    fun stop() = server.shutdown()

    private fun client(address: String?): EvveLiaClient {
        // putString with null removes the key, so client(null) leaves no backend address set.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("url_rating_backend_address", address).commit()
        return ServiceLocator.get(EvveLiaClient::class.java)
    }

    private fun verify(client: EvveLiaClient) = runBlocking { client.verifyUrl("https://shop.example.com/deal", page) }

    @Test
    fun backendAnswersBecomeErrorsOfTheirKind() {
        val client = client(server.url("/v1/verify").toString())
        // Four answers, used in order by the four verify calls below: 202 with Retry-After 30, 422
        // with a list detail, 503 and 403.
        server.enqueue(MockResponse().setResponseCode(202).setHeader("Retry-After", "30").setBody("""{"detail":"queued","final":false}"""))
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"detail":[{"msg":"bad host"},{"msg":"bad path"}]}"""))
        server.enqueue(MockResponse().setResponseCode(503).setBody("""{"detail":"down"}"""))
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"detail":"no licence"}"""))

        // 202 is not treated as success: it becomes UrlBeingProcessedError, with detail as its
        // message and the Retry-After value 30 as a 30-second Duration.
        val processing = (verify(client) as ResourceState.ErrorState).error as ApiError.UrlBeingProcessedError
        assertEquals("queued", processing.message)
        assertEquals(Duration.ofSeconds(30), processing.retryAfter)
        // A 422 list detail is joined: the msg values "bad host" and "bad path" give "bad host,
        // bad path".
        assertEquals("bad host, bad path", ((verify(client) as ResourceState.ErrorState).error as ApiError.ValidationError).message)
        // A 503 gives InternalServerError, which keeps the status code as httpCode next to the
        // detail text.
        val down = (verify(client) as ResourceState.ErrorState).error as ApiError.InternalServerError
        assertEquals(503, down.httpCode)
        assertEquals("down", down.message)
        assertEquals("no licence", ((verify(client) as ResourceState.ErrorState).error as ApiError.ForbiddenError).message)
        // Every request carries its own transaction id and the client's user agent.
        val first = server.takeRequest()
        assertTrue(first.getHeader("X-Transaction")!!.startsWith("0000-"))
        assertTrue(first.getHeader("User-Agent")!!.contains("EVVELIA/na"))
    }

    @Test
    fun withoutAnAddressNothingIsAsked() {
        // With no address, the result is an UnknownError with this message, and the server's
        // request count stays 0.
        val error = (verify(client(null)) as ResourceState.ErrorState).error as ApiError.UnknownError
        assertEquals("Url protection backend not available", error.message)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun reportsMapToSiteVerdicts() {
        // With "pu" as the second argument, ["shopping"] as categories and 2 as the fourth
        // argument, the report maps to Suspicious and ShoppingSite(RATING_2), with isBankingSite
        // false; the url argument is copied unchanged.
        val shop = ScanReport(null, "pu", listOf("shopping"), 2, true, null).toAnalysisData("https://shop.example.com/deal", "t1")
        assertEquals(SafetyLabel.Suspicious.INSTANCE, shop.bradaRixVerdict)
        assertEquals(ShoppingSiteState.ShoppingSite(Rating.RATING_2), shop.trustedShoppingInfo)
        assertEquals(false, shop.isBankingSite)
        assertEquals("https://shop.example.com/deal", shop.url)
        // "undetected" with no categories and no rating maps to UnknownLabel and leaves both
        // trustedShoppingInfo and isBankingSite null.
        val unrated = ScanReport(null, "undetected", null, null, false, null).toAnalysisData("https://a.example.com", "t2")
        assertEquals(SafetyLabel.UnknownLabel.INSTANCE, unrated.bradaRixVerdict)
        assertNull(unrated.trustedShoppingInfo)
        assertNull(unrated.isBankingSite)
        // A shopping site without a rating is not rated as a shop.
        assertEquals(ShoppingSiteState.NotShoppingSite, ScanReport(null, "clean", listOf("shopping"), null, true, null).toAnalysisData("u", "t").trustedShoppingInfo)

        // UnauthorizedError becomes ErrorResponse with status 401 and the same two strings; the
        // rate-limit error keeps its 5-second Duration in CooldownInEffect.
        assertEquals(AnalysisState.ErrorResponse(401, "t", "no"), ApiError.UnauthorizedError("t", "no").toAnalysisState())
        assertEquals(
            AnalysisState.CooldownInEffect("t", "slow", Duration.ofSeconds(5)),
            ApiError.TooHighRateOfRequestsError("t", "slow", Duration.ofSeconds(5)).toAnalysisState(),
        )
    }
}
