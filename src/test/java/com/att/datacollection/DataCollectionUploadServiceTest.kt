/*
 * Runs the data-collection upload job end to end under Robolectric, with a local MockWebServer
 * answering as the dashboard gateway. setUp points the dashboard URL preference at that server,
 * turns the VPN flag on, sets a mobile number and seeds one vpnsession row. Each test enqueues the
 * gateway's answers in the order the job is expected to ask: initial data first, session upload
 * second. runJob starts the job through onStartJob and pumps the main looper until the shadow
 * reports it finished. The recorded requests, the stored preferences and the remaining session
 * rows are then checked.
 */
package com.att.datacollection

import android.app.job.JobParameters
import android.content.ContentValues
import android.os.Looper
import android.preference.PreferenceManager
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJobService
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource

/**
 * The data-collection job, started as the job scheduler starts it: it fetches the initial data
 * from the carrier's dashboard gateway (a server on this machine, its address the
 * com.att.vpn.dashboard_url setting), stores it, uploads the recorded VPN sessions and clears
 * them once the gateway answers success.
 */
@RunWith(RobolectricTestRunner::class)
class DataCollectionUploadServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh server with an
     * empty response queue; it is started in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Started first so that the URL written to the preferences below carries the port the
        // server listens on.
        server.start()
        // commit writes synchronously, so the job sees these values as soon as it starts.
        prefs.edit().putBoolean("com.att.vpn.vpn_is_enable", true)
            .putString("com.att.vpn.dashboard_url", server.url("/").toString())
            .putString("com.att.vpn.mobile_number", "5551234567").commit()
        // Opened and closed once before the raw insert into strongswan.db below; the test relies
        // on this to set up that database.
        VpnProfileDataSource(app).open().close()
        // Seeds exactly one session, so sessionCount reads 1 before the job runs, and the later
        // checks for 0 or 1 tell a cleared table from a kept one.
        app.openOrCreateDatabase("strongswan.db", 0, null).use {
            it.insert("vpnsession", null, ContentValues().apply {
                put("ssid", "Cafe")
                put("mac_address", "02:00:00:00:00:01")
                put("wifi_connect_time", 1_700_000_000_000L)
                put("rssi", -61)
                put("protocol", "IKEv2")
            })
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun jobParameters(): JobParameters {
        // JobParameters has no public constructor, so the declared constructor with the most
        // parameters is taken and made accessible.
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        constructor.isAccessible = true
        // Each parameter is filled by its type: 0 for int, false for boolean, 0L for long and null
        // for every other type.
        val args = constructor.parameterTypes.map {
            when (it) {
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        }
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }

    /**
     * Starts the job and waits until it reports itself finished (or 20 s pass).
     */
    private fun runJob(): ShadowJobService {
        val service = Robolectric.buildService(DataCollectionUploadService::class.java).create().get()
        // true from onStartJob means the work goes on after the call returns and the job reports
        // completion itself later; the loop below waits for that report.
        assertTrue(service.onStartJob(jobParameters()))
        val shadow = Shadow.extract<ShadowJobService>(service)
        // Polls every 20 ms for at most 20 000 ms, and each pass idles the main looper so that
        // callbacks the job posts there can run. If the deadline passes, the shadow is returned
        // unfinished and the test's assertTrue on isJobFinished fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (!shadow.isJobFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadow
    }

    /**
     * Reopens the same database and counts vpnsession rows: 1 for the seeded session, 0 once a
     * successful upload has cleared it.
     */
    private fun sessionCount() = app.openOrCreateDatabase("strongswan.db", 0, null).use {
        it.rawQuery("SELECT COUNT(*) FROM vpnsession", null).use { cursor -> cursor.moveToFirst(); cursor.getInt(0) }
    }

    @Test
    fun initialDataIsStoredAndTheSessionsUploadedThenCleared() {
        // Responses are served in enqueue order: this one answers the initial-data GET, and the
        // next answers the sessions POST.
        server.enqueue(MockResponse().setBody("""{"uptoDate":false,"initialData":{"occurrence":"PerSession","dataCollectionEnabled":false,"latestInitialDataVersion":7}}"""))
        server.enqueue(MockResponse().setBody("""{"result":"success"}"""))

        assertTrue(runJob().isJobFinished)

        val initial = server.takeRequest()
        assertEquals("GET", initial.method)
        // The query carries version 0 because no version is stored yet; the answer then stores 7.
        assertEquals("/EDSGateway/forward/initialService/initialData?latestInitialDataVersion=0", initial.path)
        assertEquals("android", initial.getHeader("clientOs"))
        // The defaults (0 for the version, true for the enabled flag) make these assertions fail
        // if the job wrote nothing.
        assertEquals(7, prefs.getInt("com.att.vpn.data_collection_init_version", 0))
        // The answer's occurrence "PerSession" is expected to be stored as "PER_SESSION".
        assertEquals("PER_SESSION", prefs.getString("com.att.vpn.data_collection_interval", null))
        assertEquals(false, prefs.getBoolean("com.att.vpn.data_collection_enabled", true))

        val upload = server.takeRequest()
        assertEquals("POST", upload.method)
        assertEquals("/EDSGateway/forward/dataCollection/sessionDetails", upload.path)
        // The upload nests everything under vpnData: msisdn comes from the mobile-number
        // preference set in setUp, and sessionsDetails holds the seeded row's columns.
        val vpnData = JSONObject(upload.body.readUtf8()).getJSONObject("vpnData")
        assertEquals("5551234567", vpnData.getString("msisdn"))
        val session = vpnData.getJSONArray("sessionsDetails").getJSONObject(0)
        assertEquals("Cafe", session.getString("ssid"))
        assertEquals(-61, session.getInt("rssi"))
        // A "success" result clears the uploaded sessions.
        assertEquals(0, sessionCount())
    }

    @Test
    fun theNumberComesFromTheCertificateAndAFailedUploadKeepsTheSessions() {
        // With this flag on, msisdn is expected to come from the stored profile's client
        // certificate (CN 5559876543) and not from the 5551234567 set in setUp.
        prefs.edit().putBoolean("com.att.vpn.phone_number_from_certificate", true).commit()
        VpnProfileDataSource(app).open().apply {
            insertProfile(VpnProfile().apply {
                certByteArray = clientCertificate("5559876543", "secret")
                pcksPwd = "secret"
            })
            close()
        }
        // uptoDate true carries no initialData, so the stored version stays at its default of 0.
        server.enqueue(MockResponse().setBody("""{"uptoDate":true}"""))
        // A "failure" result must leave the seeded session in place, so the count stays at 1.
        server.enqueue(MockResponse().setBody("""{"result":"failure"}"""))

        assertTrue(runJob().isJobFinished)

        // The initial-data request is taken only to reach the upload request behind it.
        server.takeRequest()
        assertEquals(0, prefs.getInt("com.att.vpn.data_collection_init_version", 0))
        val vpnData = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("vpnData")
        assertEquals("5559876543", vpnData.getString("msisdn"))
        assertEquals(1, sessionCount())
    }

    @Test
    fun nothingIsRequestedWhileTheVpnIsOff() {
        prefs.edit().putBoolean("com.att.vpn.vpn_is_enable", false).commit()
        val service = Robolectric.buildService(DataCollectionUploadService::class.java).create().get()

        // With the VPN flag off, onStartJob still returns true, but after one idle of the looper
        // the server has received no request.
        assertTrue(service.onStartJob(jobParameters()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, server.requestCount)
    }

    /**
     * A PKCS#12 client certificate issued by the carrier's CA to the phone number.
     */
    private fun clientCertificate(number: String, password: String): ByteArray {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        // Signed with the holder's own key pair, valid from one minute before now until one hour
        // after it, with the current milliseconds as the serial number. The subject CN carries the
        // number that the job is expected to read.
        val holder = JcaX509v3CertificateBuilder(X500Name("CN=Carrier CA,O=Carrier"), BigInteger.valueOf(now),
            Date(now - 60_000), Date(now + 3_600_000), X500Name("CN=$number,O=Carrier"), keys.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        val certificate = JcaX509CertificateConverter().getCertificate(holder)
        // load(null, null) initialises an empty store before the key entry is added. The entry and
        // the store share one password, which the profile also keeps as pcksPwd.
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("client", keys.private, password.toCharArray(), arrayOf(certificate))
        }
        return java.io.ByteArrayOutputStream().also { store.store(it, password.toCharArray()) }.toByteArray()
    }
}
