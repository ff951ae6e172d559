/*
 * Stands up a loopback TLS server with a freshly made self-signed certificate for localhost and
 * 127.0.0.1. It points the JVM's default trust store at a temporary PKCS12 file holding that
 * certificate, and swaps the graph's primary rest client for one whose environment names localhost
 * as the pcp_dns_domain_name endpoint. The test then drives the client against a server thread
 * that reads one length-prefixed query, answers with one length-prefixed reply and closes. setUp
 * must finish before the client connects, and tearDown restores the trust properties and closes
 * the socket, executor and discovery server.
 */
package app.safebrowsing3

import android.app.Application
import app.di.providers.RestClientSelector
import app.dns2.DnsCodec
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import com.peltara.safebrowsingcore.SafeBrowsingException
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.io.DataInputStream
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The categorization service's channel: the client connects over TLS to the DNS-over-TLS port of
 * the host that the rest client's "pcp_dns_domain_name" endpoint names (here this machine, whose
 * certificate the platform's trust store holds, as the bundled root CA does not sign it), and
 * sends each DNS packet after its two-byte length, taking the reply without its own.
 */
@RunWith(RobolectricTestRunner::class)
class PcpTransportTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val discovery = MockWebServer()
    /**
     * Runs the blocking accept and read so the test thread can act as the client at the same time.
     */
    private val serverThread = Executors.newSingleThreadExecutor()
    private lateinit var tlsServer: SSLServerSocket
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")
    /**
     * Previous values of the trust properties, null where one was unset, so tearDown can put them
     * back.
     */
    private val savedProperties = HashMap<String, String?>()

    @Before
    fun setUp() {
        // The discovery server's only queued answer is a 404; the host the test expects comes from
        // the environment map set below.
        discovery.enqueue(MockResponse().setResponseCode(404))
        discovery.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = discovery.url("/discovery").toString()
        builder.environment = mapOf("pcp_dns_domain_name" to DiscoveryEndpoint("pcp_dns_domain_name", "localhost", null))
        // The gate token and the builder use the same device token; the built client is wrapped in
        // the logging client and installed as the selector's primary client, which the code under
        // test reaches through the graph.
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())

        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val names = GeneralNames(arrayOf(GeneralName(GeneralName.dNSName, "localhost"), GeneralName(GeneralName.iPAddress, "127.0.0.1")))
        val holder = JcaX509v3CertificateBuilder(X500Name("CN=localhost"), BigInteger.valueOf(now), Date(now - 60_000),
            Date(now + 3_600_000), X500Name("CN=localhost"), keys.public)
            .addExtension(Extension.subjectAlternativeName, false, names)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        val certificate: X509Certificate = JcaX509CertificateConverter().getCertificate(holder)
        // load(null, null) creates an empty in-memory store; the key entry's empty password must
        // match the one given to the key manager factory below.
        val serverKeys = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("server", keys.private, CharArray(0), arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(serverKeys, CharArray(0)) }
        val context = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        // Backlog of one, bound to the loopback address only, on the DNS-over-TLS port the client
        // dials.
        tlsServer = context.serverSocketFactory.createServerSocket(853, 1, InetAddress.getByName("127.0.0.1")) as SSLServerSocket
        // TLS 1.2, whose session the client's session context holds as soon as the handshake ends
        // (the client reads the protocol from there)
        tlsServer.enabledProtocols = arrayOf("TLSv1.2")

        // The platform's trust store: this machine's certificate
        val trustStore = File.createTempFile("pcp-trust", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("pcp", certificate)
            trustStore.outputStream().use { store(it, "changeit".toCharArray()) }
        }
        // Saved before the overrides so tearDown can restore them; the default JSSE trust store is
        // read from these properties.
        trustProperties.forEach { savedProperties[it] = System.getProperty(it) }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }

    @After
    fun tearDown() {
        // A property that had no value before is cleared rather than set, since System.setProperty
        // rejects a null value.
        trustProperties.forEach { name -> savedProperties[name]?.let { System.setProperty(name, it) } ?: System.clearProperty(name) }
        // Closing the server socket ends any accept still blocked on the executor thread;
        // shutdownNow then interrupts that thread.
        tlsServer.close()
        serverThread.shutdownNow()
        discovery.shutdown()
    }

    @Test
    fun aQueryTravelsToTheConfiguredHostInLengthPrefixedFramesAndAClosedChannelFails() {
        // Twelve bytes, so the frame written below is 0, 12 followed by these bytes; the fixed
        // zero high byte limits this server to replies under 256 bytes.
        val reply = byteArrayOf(0x12, 0x34, 0x81.toByte(), 0x80.toByte(), 0, 1, 0, 1, 0, 0, 0, 0)
        // The server answers one query, then closes the connection.
        val received = serverThread.submit<ByteArray> {
            // use closes the connection after the one exchange, which is what makes the second
            // sendRequest fail.
            tlsServer.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                // Reads the two-byte big-endian length, then exactly that many query bytes.
                val query = ByteArray(input.readUnsignedShort())
                input.readFully(query)
                socket.getOutputStream().apply {
                    write(byteArrayOf(0, reply.size.toByte()) + reply)
                    flush()
                }
                // Returned so the test can compare what arrived against what was sent.
                query
            }
        }
        val provider = TlsSocketFactoryProvider().apply { context = application }
        val client = PcpElviVikClientImpl(provider)
        // Connects before any request; the host and client address asserted below are read after
        // this.
        client.connect2()
        val query = DnsCodec.buildDnsPacket("example.com", "cmVxdWVzdA==", "hs256 key-1:c2lnbmF0dXJl")

        // The client strips the reply's length prefix and returns only the twelve payload bytes.
        assertArrayEquals(reply, client.sendRequest(query))
        // Waits at most five seconds for the server thread; matching bytes show the client sent
        // the packet unaltered after its length.
        assertArrayEquals(query, received.get(5, TimeUnit.SECONDS))
        assertEquals("localhost", client.host)
        // The client's side of the connection is the loopback address, since the server listens
        // only there.
        assertEquals("127.0.0.1", client.clientAddress)
        // The server has already closed the connection, so a second request surfaces as
        // SafeBrowsingException.
        assertThrows(SafeBrowsingException::class.java) { client.sendRequest(query) }
        client.close()
    }
}
