/*
 * Lazily builds one OkHttpClient that sends its own events back to this listener, using a 1500 ms
 * connect timeout and at most 20 concurrent requests per host. Failed connections are logged and
 * passed to the response listener. Each acquired answer is checked against the last one seen, and
 * a new answer is recorded and closed. Client creation is synchronized, so concurrent first calls
 * build only one client.
 */
package app.dns3

import app.dns.call.DnsAnswer
import app.dns.call.DnsCall
import com.peltara.shaded.slf4j.LoggerFactory
import okhttp3.EventListener
import okhttp3.OkHttpClient
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

class DohEventListener : EventListener() {
    /**
     * Built on first use by getClient and marked volatile, so other threads see the assigned
     * instance.
     */
    @Volatile private lateinit var client: OkHttpClient

    /**
     * Holds the latest answer, so acquiring an equal answer again does nothing; starting as null
     * lets the first answer through.
     */
    @Volatile private var lastAnswer: DnsAnswer? = null

    private lateinit var dnsResponseListener: DnsResponseListener

    /**
     * Synchronized so two threads racing on first use cannot each build and assign a separate
     * client.
     */
    @Synchronized
    private fun getClient(): OkHttpClient {
        if (!this::client.isInitialized) {
            client = buildClient()
        }
        return client
    }

    private fun buildClient(): OkHttpClient {
            return OkHttpClient().newBuilder().apply {
                        // Registers this same listener on the client, so that client's connection
                        // events come back to these overrides.
                        eventListener(this@DohEventListener)

                        connectTimeout(1500L, TimeUnit.MILLISECONDS)
                    }
                    .build()
                    .apply {
                        // Set on the built client's dispatcher, so it applies to all requests this
                        // client queues.
                        dispatcher.maxRequestsPerHost = 20
                    }
    }

    override fun connectFailed(
            call: DnsCall,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            ioException: IOException
    ) {
        LOG.error("{} DOH Request connectFailed: {}", "[DoH]", ioException)
        dnsResponseListener.onError(ioException)
    }

    // Only reacts when a different answer than the last one is acquired
    override fun connectionAcquired(call: DnsCall, answer: DnsAnswer) {
        // Compares with equals, not identity.
        if (lastAnswer != answer) {
            lastAnswer = answer

            getClient()?.dispatcher?.let { dispatcher ->
                synchronized(dispatcher) {}
            }
            // Only a newly seen answer is closed; a repeated equal answer is left as is.
            answer.close()
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(DohEventListener::class.java.name)
    }
}
