/*
 * Runs the graph's BreachManager over a vault that is started, unlocked and given a monitored
 * email and passport, while the monitoring service is a MockWebServer. answer installs a
 * dispatcher that returns one body to every request, and breach builds each entry of that body for
 * chosen monitoring ids. observed records each list that observeBreaches emits, and the assertions
 * read the newest one. The vault must be set up before the manager is fetched and observed.
 */
package breach4

import app.vault.api.PassportItem
import app.vault5.VaultFacade
import app.vault5.VaultStart
import breach.adapter.BreachGuidsResult
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import di.LanguageSync
import identity.data.DocumentStore
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spsdk.idleUntil
import spsdk.onMain

/**
 * The graph's breach manager on a vault that the program started and unlocked, with the vault's
 * monitoring service answering from a local server: the identity breaches that the alert list and
 * the navigation bar observe.
 */
@RunWith(RobolectricTestRunner::class)
class BreachManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val server = MockWebServer()
    /**
     * Locale.US keeps the yyyy-MM-dd parsing used for the passport dates independent of the device
     * locale.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @After
    fun stop() = server.shutdown()

    /** The monitoring service's answer to every request. */
    private fun answer(body: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(body)
        }
    }

    /**
     * Each pair is a monitoring id and a value; a value containing '@' gets type EmailAddress and
     * any other gets Passport, so "guid-passport" to "X1234567" becomes a Passport account.
     */
    private fun breach(guid: String, date: String, vararg accounts: Pair<String, String>) =
        """{"breachGuid":"$guid","title":"$guid","breachDate":"$date","alertDate":"$date","acquisitionDate":"$date","description":"",""" +
            """"site":"$guid.example","siteDescription":"","status":"ACTIVE","breachType":"DATA_BREACH","recordCount":1,"severity":2,""" +
            """"breachedProfileData":{},"breachedUserData":{"allAccounts":[""" +
            accounts.joinToString(",") { (monitoringId, value) ->
                val type = if (value.contains('@')) "EmailAddress" else "Passport"
                """{"value":"$value","matchConfidence":90,"guid":"$monitoringId","userInfoType":"$type"}"""
            } + "]}}"

    /** An unlocked vault holding a monitored email and passport; the monitoring service at the local server. */
    private fun vaultWithMonitoredDocuments() {
        VaultStart.earlierStartMadeAVault(app)
        // The vault's user service URL is set to the local server's root, so the breach fetch
        // reaches this dispatcher.
        VaultStart.startThroughTheFacade(mapOf("userUrl" to server.url("/").toString()))
        onMain {
            // Suspends until the unlock callback resumes it; an unlock error throws with the
            // error's name instead of leaving the coroutine hanging.
            suspendCoroutine { done ->
                VaultFacade.getInstance().onPasswordRejected(VaultStart.MASTER_PASSWORD, object : UnlockCallback {
                    override fun onSuccess() = done.resume(Unit)
                    override fun onError(error: SdkDVSecurityError) = error(error.name)
                })
            }
        }
        val store = graph.get(DocumentStore::class.java)
        // The monitoring ids given here, "guid-email" and "guid-passport", are the ones the breach
        // entries name, which is what links a breach to a document.
        onMain { store.updateAddress("ann@example.com", null, "Ann", true, "guid-email") }
        onMain { store.addPassport(PassportItem("X1234567", "US", day.parse("2020-05-01"), day.parse("2030-04-30"), null, null, true, "guid-passport")) }
    }

    private fun observed(manager: BreachManager): CopyOnWriteArrayList<List<IdentityAssetBreachInfo>> {
        val lists = CopyOnWriteArrayList<List<IdentityAssetBreachInfo>>()
        // Every emission is kept, so lists.last() is always the newest state.
        manager.observeBreaches().subscribe { lists.add(it) }
        return lists
    }

    @Test
    fun eachBreachedMonitoredDocumentIsOneIdentityBreachWithItsNewestBreachAndCountUntilArchived() {
        // "old" hits only the email and "new" hits both documents, while "other" names an id that
        // no vault document has.
        answer("[" + listOf(
            breach("old", "2025-01-10", "guid-email" to "ann@example.com"),
            breach("new", "2025-03-01", "guid-email" to "ann@example.com", "guid-passport" to "X1234567"),
            breach("other", "2025-04-01", "guid-someone-else" to "bob@example.com"),
        ).joinToString(",") + "]")
        vaultWithMonitoredDocuments()
        val manager = graph.get(BreachManager::class.java)

        val lists = observed(manager)
        idleUntil { lists.any { it.isNotEmpty() } }

        val breaches = lists.last().associateBy { it.monitoringId }
        // The email has two breaches, "old" and "new", and is shown with the newer, dated
        // 2025-03-01, and a count of 2; the passport has only "new", so its count is 1.
        assertEquals(setOf("guid-email", "guid-passport"), breaches.keys)
        with(breaches.getValue("guid-email")) {
            assertEquals(listOf("new", "2025-03-01", "ann@example.com", 2), listOf(breachGuid, breachDate, value, assetBreachCount))
            assertEquals(SdkDVSecurityUserInfoType.EmailAddress, type)
        }
        with(breaches.getValue("guid-passport")) {
            assertEquals(listOf("new", 1, SdkDVSecurityUserInfoType.Passport), listOf(breachGuid, assetBreachCount, type))
        }
        // takeRequest returns the first request the server recorded.
        assertEquals("/breaches", server.takeRequest().path)

        // Archiving the passport's breach leaves the email with its older breach alone.
        assertEquals(BreachGuidsResult.SuccessResult(listOf("new")), onMain { manager.fetchBreachSummary("guid-passport") })
        // Archiving "new" removes it from the email as well, so the email falls back to "old" with
        // a count of 1 and the passport drops out.
        with(lists.last().single()) {
            assertEquals(listOf("guid-email", "old", 1), listOf(monitoringId, breachGuid, assetBreachCount))
        }

        // The monitoring service fails: the next observer gets no identity breaches.
        VaultFacade.getInstance().wipeBreachCache()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        val again = observed(manager)
        idleUntil { again.lastOrNull() == emptyList<IdentityAssetBreachInfo>() }
        assertEquals(false, manager.hasBreaches())
    }
}
