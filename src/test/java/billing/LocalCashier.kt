/*
 * Serves a signed discovery answer and the cashier from one MockWebServer, and puts a rest client
 * pointed at it into the app's graph. start() marks the network online and sets the key store
 * holder. It then makes a new RSA key pair with a self-signed certificate and installs a
 * dispatcher that answers discovery with a CMS-signed body and hands any other path to the
 * caller's answer function. Last it builds the rest client with a verifier for that certificate
 * and wraps it into the graph's primary client. shutdown() stops the server and clears the key
 * store holder. The two helpers build a monthly plan's product details and an owned purchase from
 * store-style JSON.
 */
package billing

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import app.di.providers.RestClientSelector
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONArray
import org.json.JSONObject
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import crypto.CipherStreams
import di.LanguageSync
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import security.keystore.KeyStoreHolder
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cashier on a local server that a signed discovery answer names (cashier_client), reached
 * through the graph's rest client with a master token; [answer] answers its requests, which are
 * kept in [received].
 */
class LocalCashier(private val app: Application, private val answer: (RecordedRequest) -> MockResponse) {
    /**
     * One server plays both the discovery service and the cashier that discovery points to.
     */
    val server = MockWebServer()
    /**
     * Copy-on-write, because the dispatcher adds requests on the server's threads while tests read
     * the list; it holds discovery requests as well.
     */
    val received = CopyOnWriteArrayList<RecordedRequest>()

    fun start() {
        // Set before the rest client is built, and cleared again in shutdown().
        KeyStoreHolder.instance = CipherStreams()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // A new 2048-bit RSA key pair on each start; it signs both the certificate and every
        // discovery answer.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val name = X500Name("CN=discovery")
        // Self-signed, since issuer and subject are the same name. It is valid from 86,400,000 ms
        // (one day) before now to one day after, so the current time always falls within it.
        val certificate = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, Date(System.currentTimeMillis() - 86_400_000),
                Date(System.currentTimeMillis() + 86_400_000), name, keys.public
            ).build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                // path is nullable on RecordedRequest, hence the !!; every path outside
                // /discovery, the cashier's included, goes to answer.
                if (!request.path!!.startsWith("/discovery")) {
                    return answer(request)
                }
                // Lists one service, cashier_client, whose link is this server's /cashier URL, so
                // the client's cashier calls come back here.
                val body = """[{"name":"cashier_client","link":{"href":"${server.url("/cashier")}"}}]"""
                val generator = CMSSignedDataGenerator()
                generator.addSignerInfoGenerator(
                    JcaSignerInfoGeneratorBuilder(JcaDigestCalculatorProviderBuilder().build())
                        .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private), certificate)
                )
                generator.addCertificates(JcaCertStore(listOf(certificate)))
                // The false argument leaves the content out of the CMS structure, a detached
                // signature, so the verifier checks it against the response body. NO_WRAP keeps
                // the Base64 on one header line.
                val signature = generator.generate(CMSProcessableByteArray(body.toByteArray()), false).encoded
                return MockResponse().setBody(body)
                    .setHeader("Content-Signature", Base64.encodeToString(signature, Base64.NO_WRAP))
            }
        }
        // Started before server.url is read for the base URL below.
        server.start()
        // The client carries the token master-1 and a verifier built on the certificate that signs
        // the discovery answers.
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, certificate), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        builder.clusterId = "test"
        val client = builder.build()
        val graph = (app as LanguageSync).component
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        // The graph's gate gets the same token, master-1, as the client built above.
        clients.gate.token = "master-1"
        // The primary client's current client is wrapped together with the new one in a
        // LoggingRestClient.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, client)
    }

    fun shutdown() {
        server.shutdown()
        KeyStoreHolder.instance = null
    }
}

/** The store's listing of the monthly plan, with its one offer ("offer-1"). */
fun monthlyPlanDetails(packageName: String): ProductDetails {
    // A subscription with one offer whose token is offer-1. priceAmountMicros 3,990,000 is 3.99
    // USD at a million micros per unit, which matches formattedPrice, and P1M is a one-month ISO
    // 8601 billing period.
    val json = JSONObject().put("productId", "mobile_security_monthly_plus_att").put("type", "subs")
        .put("title", "Monthly").put("name", "Monthly").put("description", "Monthly plan")
        .put("packageName", packageName)
        .put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("offerIdToken", "offer-1")
            .put("basePlanId", "monthly").put("offerTags", JSONArray())
            .put("pricingPhases", JSONArray().put(JSONObject().put("priceAmountMicros", 3990000)
                .put("priceCurrencyCode", "USD").put("formattedPrice", "$3.99")
                .put("billingPeriod", "P1M").put("recurrenceMode", 1)))))
    // ProductDetails has no public constructor taking JSON, so the String constructor is called
    // through reflection with its access turned on.
    return ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance(json.toString())
}

/** A bought purchase of the monthly plan, with its token. */
fun ownedPurchase(packageName: String, token: String) = Purchase(
    JSONObject().put("packageName", packageName).put("productId", "mobile_security_monthly_plus_att")
        .put("purchaseToken", token).put("purchaseState", 1).toString(),
    "signature-$token"
)
