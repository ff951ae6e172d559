package safebrowsing

import android.app.Application
import android.util.Base64
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.safebrowsing5.SafeBrowsingComponent
import app.safebrowsing5.UrlReportEvent
import auth3.DeviceServiceAuthToken
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import com.peltara.briletro.messages.safe_browsing.URLReportingReason
import com.peltara.net.UrlEvent
import com.peltara.pcp.UrlCategorizationResponse
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters
import discovery.DiscoveryEndpoint
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A URL's verdict: the graph's URL check asks the categorization service (a TLS server on this
 * machine, port 853 of the host that the "pcp_dns_domain_name" endpoint names) with a query signed
 * by the key of the "safe_browsing_hmac_key" service (a local server), reads the TXT answer, blocks
 * the URL that the service calls malicious and publishes the verdict to the counters' report stream.
 */
@RunWith(RobolectricTestRunner::class)
class UrlVerdictTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val keys = MockWebServer()
    /**
     * One thread is enough, since the test accepts a single connection.
     */
    private val serverThread = Executors.newSingleThreadExecutor()
    private lateinit var tlsServer: SSLServerSocket
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")
    /**
     * The prior values of the trust properties; null means the property was unset and is cleared
     * on restore.
     */
    private val savedProperties = HashMap<String, String?>()

    @Before
    fun setUp() {
        keys.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/hmac") MockResponse().setBody("""{"algorithm":"HmacSHA256","value":"c2VjcmV0LWtleQ==","guid":"key-1"}""")
                else MockResponse().setResponseCode(404)
        }
        keys.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = keys.url("/discovery").toString()
        // The endpoints are named directly: the categorization host as "localhost" and the key
        // service at this server's /hmac URL.
        builder.environment = mapOf(
            "pcp_dns_domain_name" to DiscoveryEndpoint("pcp_dns_domain_name", "localhost", null),
            "safe_browsing_hmac_key" to DiscoveryEndpoint("safe_browsing_hmac_key", keys.url("/hmac").toString(), null))
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())

        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val names = GeneralNames(arrayOf(GeneralName(GeneralName.dNSName, "localhost"), GeneralName(GeneralName.iPAddress, "127.0.0.1")))
        val certificate = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(X500Name("CN=localhost"), BigInteger.valueOf(now), Date(now - 60_000),
                Date(now + 3_600_000), X500Name("CN=localhost"), pair.public)
                .addExtension(Extension.subjectAlternativeName, false, names)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(pair.private)))
        val serverKeys = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            // The key entry and the key manager use the same empty password, which init needs to
            // unlock the key.
            setKeyEntry("server", pair.private, CharArray(0), arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(serverKeys, CharArray(0)) }
        val context = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        // Backlog 1, bound to loopback only; only TLSv1.2 is enabled on the next line.
        tlsServer = context.serverSocketFactory.createServerSocket(853, 1, InetAddress.getByName("127.0.0.1")) as SSLServerSocket
        tlsServer.enabledProtocols = arrayOf("TLSv1.2")
        // The trust store is a temporary file removed when the JVM exits.
        val trustStore = File.createTempFile("pcp-trust", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("pcp", certificate)
            trustStore.outputStream().use { store(it, "changeit".toCharArray()) }
        }
        // Saved before being overwritten so tearDown can restore them.
        trustProperties.forEach { savedProperties[it] = System.getProperty(it) }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }

    @After
    fun tearDown() {
        // Each property gets its saved value back, or is cleared if it had none.
        trustProperties.forEach { name -> savedProperties[name]?.let { System.setProperty(name, it) } ?: System.clearProperty(name) }
        tlsServer.close()
        serverThread.shutdownNow()
        keys.shutdown()
    }

    /** A DNS answer to the query: its header with one answer, its question, and one TXT record. */
    private fun txtAnswer(query: ByteArray, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        // The answer starts with the query's two-byte ID so it matches the question.
        data.write(query, 0, 2)
        // Flags 0x8180: a response with recursion desired and available and no error.
        data.writeShort(0x8180)
        // One question and one answer, no authority or additional records.
        data.writeShort(1)
        data.writeShort(1)
        data.writeShort(0)
        data.writeShort(0)
        // Walks the question name from offset 12, the end of the header, jumping each label's
        // length plus one until the zero byte.
        var end = 12
        while (query[end].toInt() != 0) end += query[end] + 1
        // Copies the name with its zero byte and the four bytes of type and class: end + 5 − 12
        // bytes.
        data.write(query, 12, end + 5 - 12)
        // 0xc00c is a compression pointer to offset 12, the question's name.
        data.writeShort(0xc00c)
        // Type 16 (TXT), class 1 (IN), TTL 60 seconds.
        data.writeShort(16)
        data.writeShort(1)
        data.writeInt(60)
        val bytes = text.toByteArray()
        // The record data is one length byte plus the text, so the text must fit in 255 bytes.
        data.writeShort(bytes.size + 1)
        data.writeByte(bytes.size)
        data.write(bytes)
        return out.toByteArray()
    }

    @Test
    fun aMaliciousUrlIsBlockedAndItsVerdictPublished() {
        val verdict = UrlCategorizationResponse(UrlCategorizationResponse.RequestStatus.SUCCESS, listOf(64L), false,
            "policy-1", "", URLReportingReason.MALICIOUS, URLDeviceResponse.BLOCKED)
        // Accepts one connection, reads the two-byte length and the query, writes the answer and
        // returns the query's bytes as text.
        val queries = serverThread.submit<String> {
            tlsServer.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val query = ByteArray(input.readUnsignedShort())
                input.readFully(query)
                val answer = txtAnswer(query, Base64.encodeToString(verdict.toByteArray(), Base64.NO_WRAP))
                socket.getOutputStream().apply {
                    // The answer is preceded by its length as two big-endian bytes.
                    write(byteArrayOf((answer.size shr 8).toByte(), answer.size.toByte()) + answer)
                    flush()
                }
                // ISO-8859-1 maps each byte to one character, so label text such as "malware" can
                // be searched.
                String(query, Charsets.ISO_8859_1)
            }
        }
        val published = CopyOnWriteArrayList<UrlReportEvent>()
        // Subscribing before the check ensures the verdict's event is collected.
        SafeBrowsingCounters.getInstance().eventSubject.subscribe { published += it }

        val check = ServiceLocator.get(SafeBrowsingComponent::class.java).urlCache
        val allowed = check.track(object : UrlEvent() {
            override fun getUrl() = "http://malware.example.com/download"
            override fun getAgent() = "browser/1"
        }).get() as Boolean

        assertFalse(allowed)
        // Waits up to 5 s for the server thread, which also fails the test if the query never
        // arrived.
        assertTrue(queries.get(5, TimeUnit.SECONDS).contains("malware"))
        // single() also checks that exactly one event was published.
        val event = published.single() as app.safebrowsing5.CategorizedUrl
        assertEquals(URLReportingReason.MALICIOUS, event.reason)
        assertEquals(URLDeviceResponse.BLOCKED, event.response)
        assertEquals("policy-1", event.policyGuid)
    }
}
