package com.quavidex.api.data.api

import com.quavidex.api.data.dto.DenyAllowListNumberPostDTO
import com.quavidex.api.data.dto.SendServiceOptInDTO
import com.quavidex.api.data.dto.typeadapter.RxErrorHandlingCallAdapterFactory
import com.quavidex.api.exception.HiyaRetrofitException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ConnectException

/**
 * The call-protection service's accounts, phones, reports and bootstrap calls, through the service
 * interfaces and the error-mapping call adapter, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class CallProtectionBackendTest {

    private val server = MockWebServer().apply { start() }

    private fun <T> api(type: Class<T>, baseUrl: String = server.url("/v1/").toString()): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .build()
            .create(type)

    @After
    fun stop() = server.shutdown()

    /**
     * Reading the deny list parses its entries; adding goes to the same black_list path; removing
     * from the allow list is a DELETE with a body on white_list; the settings post carries the
     * user name under "userName", the fixed type and version 2.0.
     */
    @Test
    fun accountListsAndSettings() {
        server.enqueue(MockResponse().setBody("""[{"phone":"+16502530001","beginsWith":"","createdAt":"2026-01-02","type":"E164"}]"""))
        server.enqueue(MockResponse().setResponseCode(201))
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(200))
        val accounts = api(AccountsApi::class.java)

        val denyList = accounts.getDenyList("A1").blockingGet()
        assertEquals("+16502530001", denyList.single().phone)
        assertEquals("/v1/accounts/A1/black_list", server.takeRequest().path)

        val item = DenyAllowListNumberPostDTO().apply { phone = "+16502530002"; type = "E164" }
        assertEquals(201, accounts.postDenyListItem("A1", listOf(item)).blockingGet().code())
        val post = server.takeRequest()
        assertEquals("POST /v1/accounts/A1/black_list", "${post.method} ${post.path}")
        assertEquals("""[{"phone":"+16502530002","type":"E164"}]""", post.body.readUtf8())

        accounts.deleteAllowListItem("A1", denyList).blockingGet()
        val delete = server.takeRequest()
        assertEquals("DELETE /v1/accounts/A1/white_list", "${delete.method} ${delete.path}")
        assertTrue(delete.body.readUtf8().contains("\"createdAt\":\"2026-01-02\""))

        val settings = SendServiceOptInDTO.newBuilder().withUsername("line-1").withSpamToggle("true").build()
        api(BootstrapApi::class.java).postUserSettings("I9", settings).blockingGet()
        val bootstrap = server.takeRequest()
        assertEquals("/v1/installations/I9/settings", bootstrap.path)
        assertEquals("application/json; version=2_0", bootstrap.getHeader("Content-type"))
        val body = bootstrap.body.readUtf8()
        assertTrue(body, body.contains("\"userName\":\"line-1\"") && body.contains("\"type\":\"SamsungInstallationSettings\""))
    }

    /**
     * A number's reports and the report categories are parsed from their query calls.
     */
    @Test
    fun reportsAndCategories() {
        server.enqueue(MockResponse().setBody("""{"reports":[{"categoryId":3,"comment":"fake bank","createdAt":"2026-03-01"}]}"""))
        server.enqueue(MockResponse().setBody("""{"categories":[{"id":3,"name":"Fraud"}]}"""))

        val reports = api(ReportsApi::class.java).getPhoneReports("+16502530001", "en-US", true).blockingGet()
        assertEquals("fake bank", reports.reports.single().comment)
        assertEquals("/v1/phone_numbers/reports?raw_phone=%2B16502530001&device_locale=en-US&commentsOnly=true", server.takeRequest().path)

        val categories = api(PhonesApi::class.java).getCategories("fr-CA").blockingGet()
        assertEquals("Fraud", categories.categories.single().name)
        assertEquals("/v1/phone_numbers/reports/categories?locale=fr-CA", server.takeRequest().path)
    }

    /**
     * Failures reach the caller as HiyaRetrofitException: an unsuccessful status asked for as a
     * Response, one asked for as a body (with the request's address and status in the message),
     * and a refused connection (kept as the cause).
     */
    @Test
    fun failuresBecomeRetrofitExceptions() {
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(500))

        val deny = api(AccountsApi::class.java).postDenyListItem("A1", emptyList()).test().await()
        deny.assertError { it is HiyaRetrofitException && it.message!!.contains("/v1/accounts/A1/black_list    404") }

        val reports = api(ReportsApi::class.java).getPhoneReports("1", "en", false).test().await()
        reports.assertError { it is HiyaRetrofitException && it.message!!.contains("    500") }

        val closed = MockWebServer().apply { start() }
        val deadUrl = closed.url("/").toString()
        closed.shutdown()
        val offline = api(PhonesApi::class.java, deadUrl).getCategories("en").test().await()
        offline.assertError { it is HiyaRetrofitException && it.cause is ConnectException }
    }
}
