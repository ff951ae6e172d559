/*
 * Drives the default rest client against one MockWebServer whose dispatcher records every request
 * and answers by path. It serves signed discovery data, a key master token, a configurable
 * verification answer and a plain upload reply. setUp creates a fresh RSA key pair and a
 * self-signed certificate, gives that certificate to the client's CMS verifier, and marks the
 * shadowed network as having internet. Tests reach the client either through the device
 * verification repository, which maps answers for its callers, or by executing built requests
 * directly. They read the outcomes from the recorded requests and from the analytics counters
 * taken from the service locator.
 */
package com.peltara.restclient

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import app.analytics.AnalyticsComponent
import app.billing.config.BillingConfigProvider
import app.device2.ConnectivityHelper
import app.factory.CmsSignatureVerifier
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.rate.RateLimitException
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException
import crypto.CipherStreams
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import security.keystore.KeyStoreHolder
import standin.analytics.LocalAnalytics
import twilio.verification.TwilioDeviceVerificationClient
import twilio.verification.TwilioErrorReason
import verification.device.DeviceVerificationConfig
import verification.device.DeviceVerificationPlaceholder
import verification.device.DeviceVerificationRepository
import verification.device.DeviceVerificationResponseParser
import verification.device.DeviceVerificationToken
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

/**
 * The rest client over HTTP, against a local server standing for discovery, the key master and the
 * device_verification service: service URLs come from signed discovery data, requests that need
 * authentication carry the key master's token, and answers map as the callers expect.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultRestClientTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Appended from the server's dispatcher thread while the test thread reads it, hence a
     * copy-on-write list.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()
    private lateinit var keys: KeyPair
    private lateinit var certificate: X509Certificate
    /**
     * Key pair used to sign discovery responses: null sends them unsigned, and any pair other than
     * keys gets its own certificate, which the client was not given.
     */
    private var signWith: KeyPair? = null
    /**
     * Answer for any path under /verify; tests replace it before calling in order to produce a
     * rate limit or a server error.
     */
    private var verificationAnswer = MockResponse().setBody("""{"uuid":"a1b2"}""")

    @Before
    fun setUp() {
        // The bundled key store (res/raw/db) is not in the tree; the verifier only locks it.
        KeyStoreHolder.instance = CipherStreams()
        // A 2048-bit RSA pair generated for each test; its certificate is the one handed to the
        // verifier in client().
        keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        certificate = certificate(keys)
        signWith = keys
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the shadowed active network the internet capability before any request is made.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                val path = request.path!!
                // Discovery is matched by prefix because the client appends a cluster_id query;
                // the key master token path must match exactly, and anything unmatched gets a 404.
                return when {
                    path.startsWith("/discovery/binding/1") -> discovery()
                    path == "/keymaster/api/auth/public/v1/device_token_m" ->
                        MockResponse().setBody("""{"service_tokens":{"device_verification":"token-7"}}""")
                    path.startsWith("/verify") -> verificationAnswer
                    path.startsWith("/upload") -> MockResponse().setBody("stored")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Reset so that the static holder set in setUp does not carry over into other tests.
        KeyStoreHolder.instance = null
    }

    private fun certificate(pair: KeyPair): X509Certificate {
        // Self-signed: subject and issuer are the same name, the serial is 1, and it is valid from
        // one day before now to one day after.
        val name = X500Name("CN=discovery")
        val holder = JcaX509v3CertificateBuilder(
            name, BigInteger.ONE, Date(System.currentTimeMillis() - 86_400_000),
            Date(System.currentTimeMillis() + 86_400_000), name, pair.public
        ).build(JcaContentSignerBuilder("SHA256withRSA").build(pair.private))
        return JcaX509CertificateConverter().getCertificate(holder)
    }

    private fun endpoint(name: String, path: String) =
        """{"name":"$name","keymaster_service_name":"keymaster","link":{"href":"${server.url(path)}"}}"""

    private fun discovery(): MockResponse {
        // Two endpoints, keymaster and device_verification, each pointing back at this server
        // under its own path.
        val body = "[" + endpoint("keymaster", "/keymaster") + "," + endpoint("device_verification", "/verify") + "]"
        // The cache header is sent even on responses whose signature fails, yet the failure test
        // still expects a second discovery request.
        val response = MockResponse().setBody(body).setHeader("Cache-Control", "max-age=300")
        val signer = signWith ?: return response
        val signerCertificate = if (signer == keys) certificate else certificate(signer)
        val generator = CMSSignedDataGenerator()
        generator.addSignerInfoGenerator(
            JcaSignerInfoGeneratorBuilder(JcaDigestCalculatorProviderBuilder().build())
                .build(JcaContentSignerBuilder("SHA256withRSA").build(signer.private), signerCertificate)
        )
        generator.addCertificates(JcaCertStore(listOf(signerCertificate)))
        // A detached CMS signature (encapsulate false) over the exact body bytes, carrying the
        // signer's certificate, sent base64 without line breaks in Content-Signature.
        val signature = generator.generate(CMSProcessableByteArray(body.toByteArray()), false).encoded
        return response.setHeader("Content-Signature", Base64.encodeToString(signature, Base64.NO_WRAP))
    }

    /**
     * environment supplies fallback endpoints by service name; the base URL points discovery at
     * the local server, and cluster id test shows up as the cluster_id query.
     */
    private fun client(environment: Map<String, DiscoveryEndpoint>? = null): DefaultRestClient {
        val builder = DefaultRestClient.Builder(
            RuntimeEnvironment.getApplication(), DeviceServiceAuthToken("master-1"),
            CmsSignatureVerifier(RuntimeEnvironment.getApplication(), certificate), null, null
        )
        builder.baseUrl = server.url("/discovery").toString()
        builder.clusterId = "test"
        builder.environment = environment
        return builder.build()
    }

    private fun repository(client: LookoutRestClient) = DeviceVerificationRepository(
        TwilioDeviceVerificationClient(
            client,
            DeviceVerificationConfig(BillingConfigProvider(), DeviceVerificationPlaceholder()),
            DeviceVerificationToken()
        ),
        DeviceVerificationResponseParser(),
        ConnectivityHelper(context)
    )

    /**
     * Runs the SMS code request to completion and returns whatever it threw, or null on success,
     * so tests can assert on the error's type.
     */
    private fun send(client: LookoutRestClient): Throwable? = try {
        repository(client).sendVerificationCode("5551234567").toBlocking().value()
        null
    } catch (e: Throwable) {
        e
    }

    @Test
    fun theSmsCodeRequestReachesTheServiceThatDiscoveryNamesWithTheKeyMastersToken() {
        // One call is expected to make exactly three requests in order: discovery, the key master
        // token fetch for device_verification, then the call to the discovered URL.
        assertNull(send(client()))

        assertEquals(
            listOf("/discovery/binding/1?cluster_id=test", "/keymaster/api/auth/public/v1/device_token_m", "/verify"),
            received.map { it.path }
        )
        val tokenRequest = received[1]
        assertEquals("master-1", tokenRequest.getHeader("Auth-Token"))
        // The token request carries master-1 as Auth-Token and names the wanted service as a form
        // parameter; the returned token-7 then appears below as a Bearer token.
        assertEquals("s=device_verification", tokenRequest.body.readUtf8())
        val sent = received[2]
        assertEquals("POST", sent.method)
        assertEquals("Bearer token-7", sent.getHeader("Authorization"))
        assertEquals("5551234567", JSONObject(sent.body.readUtf8()).getString("number"))
    }

    @Test
    fun discoveryDataThatDoesNotVerifyGivesWayToTheEnvironmentsEndpoints() {
        // A new key pair whose certificate the client was not given, so the discovery signature
        // fails to verify.
        signWith = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val fallback = DiscoveryEndpoint("device_verification", server.url("/verify/fallback").toString(), null)
        val client = client(mapOf("device_verification" to fallback))

        assertEquals(fallback.url, client.getEndpoint("device_verification").url)
        // Unsigned discovery data also falls back; together the two look-ups are expected to raise
        // the verify and content failure counters once each.
        signWith = null
        assertEquals(fallback.url, client.getEndpoint("device_verification").url)
        val metrics = ServiceLocatorMetrics.get()
        assertEquals(1, metrics.counts["rest.client.discovery.failed.verify"])
        assertEquals(1, metrics.counts["rest.client.discovery.failed.content"])
        // A failed check is never kept: each look-up asks discovery again.
        assertEquals(2, received.count { it.path!!.startsWith("/discovery") })
    }

    @Test
    fun aServiceThatAsksToWaitIsNotCalledAgainUntilItsTimeHasPassed() {
        // Both calls are expected to fail with a rate-limit error, bare or as a cause, while the
        // server sees only the first, so the client itself refuses the second.
        verificationAnswer = MockResponse().setResponseCode(429).setHeader("Retry-After", "60")
            .setBody("""{"reason":"busy"}""")
        val client = client()

        val first = send(client)
        val second = send(client)

        assertTrue(first is RateLimitException || first?.cause is RateLimitException)
        assertTrue(second is RateLimitException || second?.cause is RateLimitException)
        assertEquals(1, received.count { it.path == "/verify" })
    }

    @Test
    fun serverErrorsReachTheCallerAsTheirReason() {
        // A 500 whose body carries error_code 60033, which the caller is expected to map to the
        // invalid phone number reason.
        verificationAnswer = MockResponse().setResponseCode(500).setBody("""{"error_code":"60033"}""")

        val error = send(client()) as TwilioDeviceVerificationException

        assertEquals(TwilioErrorReason.INVALID_PHONE_NUMBER, error.reason)
    }

    @Test
    fun bodiesGoOutGzippedWhenAskedAndParametersAsAForm() {
        val client = client()
        // A PUT with gzip on: the path is joined to the base URL, and the body is expected to go
        // out compressed, with Content-Length equal to the compressed size.
        val gzipped = LookoutRestRequest.Builder(null, HttpMethod.PUT, ContentType.JSON).apply {
            baseUrl = server.url("/upload").toString()
            path = "report"
            body = """{"events":[1,2,3]}""".toByteArray()
            gzip = true
        }
        // A POST with params: the parameters are expected to be form-encoded as the body, the
        // space becoming %20, and the given body is not sent.
        val form = LookoutRestRequest.Builder(null, HttpMethod.POST, ContentType.JSON).apply {
            baseUrl = server.url("/upload/").toString()
            params = hashMapOf("s" to "a b")
            body = "ignored".toByteArray()
        }

        val answer = client.execute(LookoutRestRequest(gzipped))
        client.execute(LookoutRestRequest(form))

        assertEquals("stored", String(answer.body))
        // The requests ran one after the other, so the recorded list holds the gzipped one first
        // and the form one second.
        val (zipped, formed) = received
        assertEquals("/upload/report", zipped.path)
        assertEquals("gzip", zipped.getHeader("Content-Encoding"))
        assertEquals(zipped.bodySize.toString(), zipped.getHeader("Content-Length"))
        assertEquals("""{"events":[1,2,3]}""", GZIPInputStream(zipped.body.inputStream()).reader().readText())
        assertEquals("/upload/", formed.path)
        assertEquals("s=a%20b", formed.body.readUtf8())
    }

    @Test
    fun onlyUnresolvedHostsAndTimeoutsAreTriedAgain() {
        val client = client()
        fun attempt(baseUrl: String): Throwable? = try {
            client.execute(LookoutRestRequest(LookoutRestRequest.Builder("lookup", HttpMethod.GET, ContentType.JSON).apply {
                this.baseUrl = baseUrl
                // Aggressive retry; the counters checked below show how many sends each kind of
                // failure gets.
                retryPolicy = RetryPolicy.AGGRESSIVE_RETRY
            }))
            null
        } catch (e: Throwable) {
            e
        }

        // The .invalid domain is reserved and does not resolve, so this attempt fails on host
        // lookup.
        val unresolved = attempt("http://lookup.invalid")
        val metrics = ServiceLocatorMetrics.get()
        // Copied now because the same counters keep growing during the next attempt.
        val afterUnresolved = metrics.counts.toMap()
        // Started and then shut down, so its port refuses connections.
        val closed = MockWebServer().apply { start(); shutdown() }
        val refused = attempt(closed.url("/lookup").toString())

        assertTrue(unresolved is LookoutRestException && unresolved.cause is java.net.UnknownHostException)
        // An unresolved host gets one send plus three retries, four sends in all.
        assertEquals(4, afterUnresolved["rest.client.lookup.send"])
        assertEquals(3, afterUnresolved["rest.client.lookup.send.retry"])
        assertTrue(refused is LookoutRestException && refused.cause is java.net.ConnectException)
        // A refused connection adds one send and no retry: send goes from 4 to 5 and retry stays
        // at 3.
        assertEquals(5, metrics.counts["rest.client.lookup.send"])
        assertEquals(3, metrics.counts["rest.client.lookup.send.retry"])
    }

    /**
     * Fetches the analytics logger from the service locator and casts it to LocalAnalytics, whose
     * counts map the tests read.
     */
    private object ServiceLocatorMetrics {
        fun get(): LocalAnalytics =
            app.di.components.ServiceLocator.get(AnalyticsComponent::class.java).logger as LocalAnalytics
    }
}
