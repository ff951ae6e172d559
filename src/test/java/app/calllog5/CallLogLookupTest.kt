/*
 * setUp starts the companion server with one unidentified incoming call. It queues a single lookup
 * answer on a separate MockWebServer, then replaces the primary client inside the graph's
 * RestClientSelector with a LoggingRestClient over a rest client whose environment maps
 * call_log_lookup_v2 to that server. names() fetches the call log fresh and runs it through
 * ItemFilter.filterAsync, returning each item's name. The test reads names once on the default
 * account, switches to PRO, then reads twice.
 */
package app.calllog5

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.content.Context
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import calllog2.HiyaCallDataSource
import client.CompanionServerStandIn
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.schedulers.Schedulers
import standin.carrier.CarrierLinePartner

/**
 * The call log's lookup through the graph: a paid account's unnamed caller is named by the call
 * log lookup service (a local server that the rest client's discovery names) and the name is kept
 * in the store; an unpaid account's call log passes unchanged.
 */
@RunWith(RobolectricTestRunner::class)
class CallLogLookupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CompanionServerStandIn()
    /**
     * Only one answer is enqueued, and requestCount counts every request, so the final count
     * catches any second lookup.
     */
    private val lookups = MockWebServer()

    @Before
    fun setUp() {
        standIn.start()
        app.getSharedPreferences("companion", Context.MODE_PRIVATE).edit()
            .putString(CarrierLinePartner.TOKEN_KEY, "oidc-token-of-the-line").commit()
        standIn.callLog = """[{"id":"c2","phone":"+16502530002","utcTimestamp":1700000500,
             "identityData":{"displayName":"","cityName":"","stateId":"","countryName":"","displayLocation":"","isIdentified":false},
             "reputationData":{"spamScore":"Neutral","spamType":"NotSpam","topSpamCategory":0},
             "eventData":{"direction":"Incoming","disposition":"Forwarded","durationInSeconds":12,"eventType":"Call","termination":"Forwarded","dispositionReason":"Telemarketer","verifiedCall":false,"destination":"","callPrivacy":"","isExternal":false}}]"""
        // Enqueued before start() so the answer is already waiting for the first request.
        lookups.enqueue(MockResponse().setBody("""{"results":[{"phoneNumber":"6502530002","callerName":"Acme Dental","success":true}]}"""))
        lookups.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.environment = mapOf("call_log_lookup_v2" to DiscoveryEndpoint("call_log_lookup_v2", lookups.url("/calllog").toString(), null))
        builder.clusterId = "test"
        // The cast fails with ClassCastException if the graph provides a different provider. The
        // gate's token is set to the same value as the builder's auth token.
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // The new client wraps both the old primary client and the built one, so the graph's calls
        // for call_log_lookup_v2 go to the lookups server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        standIn.shutdown()
        lookups.shutdown()
    }

    private fun names(): List<String?> {
        // The flag passed to getCallLog is true, and result!! throws if the call log came back
        // without a result.
        val log = ServiceLocator.get(HiyaCallDataSource::class.java).getCallLog(true)
            .subscribeOn(Schedulers.io()).toBlocking().first().result!!
        return ServiceLocator.get(ItemFilter::class.java).filterAsync(log)
            .subscribeOn(Schedulers.io()).toBlocking().first().map { it.name }
    }

    @Test
    fun aPaidAccountsUnnamedCallerIsLookedUpAndKept() {
        // Before the account changes, the caller stays unnamed and no lookup request is made.
        assertEquals(listOf(null), names())
        assertEquals(0, lookups.requestCount)

        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(
            AccountSettingsValue.ValueBuilder().apply { accountType = AccountSettings.AccountType.PRO }.build()
        )
        assertEquals(listOf("Acme Dental"), names())
        // takeRequest returns the single recorded request; the body holds the national digits of
        // +16502530002, without the country code.
        assertEquals("""{"phoneNumbers":["6502530002"]}""", lookups.takeRequest().body.readUtf8())
        // The name is kept: the next pass answers from the store.
        assertEquals(listOf("Acme Dental"), names())
        // Still 1 after the second pass, so the name came from the store, not a new request.
        assertEquals(1, lookups.requestCount)
    }
}
