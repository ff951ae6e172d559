/*
 * Runs one OkHttp request synchronously through the Firebase performance wrapper, and counts send,
 * success, failure-by-status-class and exception metrics named after the service. Non-success
 * responses are logged and returned, not thrown; exceptions are logged at warn or error by type
 * and rethrown. Whatever the outcome, a call taking longer than 60 seconds also sends a
 * RestClientDelays analytics event with the URL, method, pool counts, time taken, cause or
 * response code, and connected network types. Both recorders are fetched once from ServiceLocator
 * when the object is built.
 */
package net.quameren

import android.net.ConnectivityManager
import android.net.TrafficStats
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener
import app.config2.ApplicationProvider
import app.di.components.ServiceLocator
import app.metrics.MetricsBuilder
import com.peltara.shaded.slf4j.LoggerFactory
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.peltara.restclient.LookoutRestException
import com.peltara.shaded.slf4j.Logger
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.apache.commons.lang3.StringUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

internal class RestClientCall {
    private val eventRecorder: AnalyticsListener
    private val traceRecorder: MetricsBuilder

    /**
     * Both recorders come from the same AnalyticsComponent, so it must be registered in
     * ServiceLocator before this class is created.
     */
    init {
        eventRecorder = ServiceLocator.get(AnalyticsComponent::class.java).listener
        traceRecorder = ServiceLocator.get(AnalyticsComponent::class.java).logger
    }

    @Throws(IOException::class, LookoutRestException::class)
    fun execute(httpClient: OkHttpClient, request: Request, serviceName: String): Response {
        val slowCallThreshold = SLOW_CALL_THRESHOLD_MS
        val sendTrace = traceRecorder
        // Tags sockets opened on this thread for TrafficStats; the tag is not reset afterwards, so
        // it stays on the calling thread.
        TrafficStats.setThreadStatsTag( /*THREADSTATS_TAG*/882342303)
        val startTime = System.currentTimeMillis()
        // Declared outside the try so the finally block can pass whichever of them was set to
        // recordSlowCall.
        var response: Response? = null
        var cause: Exception? = null
        try {
            sendTrace.increment("rest.client.$serviceName.send")
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            if (response == null) {
                throw IllegalStateException("cause and response are null")
            } else if (!response.isSuccessful) {
                // A 404 from service "foo" increments "rest.client.foo.failed.4xx".
                sendTrace.increment("rest.client.$serviceName.failed." + statusToString(response))
                logFailure(response, serviceName, request.url)
            } else {
                sendTrace.increment("rest.client.$serviceName.success")
            }
            // The finally block still runs before the response reaches the caller, so slow
            // successes are recorded too.
            return response
        } catch (t: Exception) {
            cause = t
            // Unknown host and socket timeout are logged at warn level; every other exception is
            // logged at error level.
            if (t is UnknownHostException || t is SocketTimeoutException) {
                logger.warn("[rest-client] call to service: $serviceName failed with exception: ${t.message}",
                    t)
            } else {
                logger.error("[rest-client] call to service: $serviceName failed with exception: ${t.message}",
                    t)
            }
            // A timeout from "foo" increments "rest.client.foo.exception.SocketTimeoutException".
            sendTrace.increment("rest.client.$serviceName.exception." + t.javaClass.simpleName)
            // The exception propagates unchanged; cause is already set, so a slow failure records
            // its message.
            throw t
        } finally {
            val tookMillis = System.currentTimeMillis() - startTime
            // The comparison is strict: a call of exactly 60000 ms is not recorded.
            if (tookMillis > slowCallThreshold) {
                recordSlowCall(httpClient, request, cause, response, tookMillis)
            }
        }
    }

    /**
     * Property names used in the slow-call event; key() returns the string stored in the event.
     */
    enum class MetricKey(private val mKey: String) {
        URL("url"), METHOD("method"), CAUSE("cause"),

        // response info
        RESPONSE_CODE("responseCode"),  // connection pool info
        OKHTTP_IDLE_CONNECTIONS("idleConnections"), OKHTTP_TOTAL_CONNECTIONS("totalConnections"),  // timing info
        TOOK_MS("tookMs"),  // available data connections
        NETWORKS("networks");

        fun key(): String = mKey
    }

    /**
     * Builds and sends one low-verbosity event describing a slow call, using the pool state read
     * at the moment of recording.
     */
    private fun recordSlowCall(
        httpClient: OkHttpClient,
        request: Request,
        cause: Exception?,
        response: Response?,
        tookMillis: Long
    ) {
        val event = AnalyticsEvent.builder()
        event.verbose = AnalyticsEvent.Verbosity.LOW
        event.name = "RestClientDelays"
        event.setProperty(MetricKey.URL.key(), request.url.toString())
        event.setProperty(MetricKey.METHOD.key(), request.method)

        // connection pool metrics
        val connectionPool = httpClient.connectionPool
        val idlePoolConnections = connectionPool.idleConnectionCount()
        // The long form of setProperty takes the value before the key.
        event.setProperty(idlePoolConnections.toLong(), MetricKey.OKHTTP_IDLE_CONNECTIONS.key())
        val totalPoolConnections = connectionPool.connectionCount()
        event.setProperty(totalPoolConnections.toLong(), MetricKey.OKHTTP_TOTAL_CONNECTIONS.key())
        event.setProperty(tookMillis, MetricKey.TOOK_MS.key())
        if (cause != null) {
            // Only set when the call threw; the message itself may be null.
            event.setProperty(MetricKey.CAUSE.key(), cause.message)
        }
        if (response != null) {
            // Only set when a response was obtained.
            event.setProperty(response.code.toLong(), MetricKey.RESPONSE_CODE.key())
        }

        // Looks up the connectivity service through the application context; a null manager leaves
        // the network list empty.
        val cm: ConnectivityManager? =  ServiceLocator.get(ApplicationProvider::class.java).application().getSystemService("connectivity") as ConnectivityManager?
        val availableDataNetworks = ArrayList<String>()
        if (cm != null) {
            val cmNetworks = cm.allNetworks
            if (cmNetworks != null) {
                for (cmNetwork in cmNetworks) {
                    val info = cm.getNetworkInfo(cmNetwork)
                    // Only networks that are connected or connecting are listed, by type name.
                    if (info != null && info.isConnectedOrConnecting) {
                        availableDataNetworks.add(info.typeName)
                    }
                }
            }
        }
        // For example, WIFI and MOBILE become "WIFI,MOBILE".
        event.setProperty(MetricKey.NETWORKS.key(), StringUtils.join(availableDataNetworks, ","))
        eventRecorder.track(event.build())
    }

    companion object {
        /**
         * Log lines from this class appear under RetryDispatcher's logger name.
         */
        private val logger: Logger =
            LoggerFactory.getLogger(RetryDispatcher::class.java.name)
        /**
         * 60 seconds, which is 60000 ms.
         */
        private val SLOW_CALL_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(60)
        /**
         * Every branch logs the same message with service, code and URL. Only codes of 500 and
         * above go to warn; all others, including 304, the 3xx range and the listed 4xx codes, go
         * to error.
         */
        fun logFailure(
            response: Response, serviceName: String?,
            requestUri: HttpUrl?
        ) {
            val code = response.code
            if (code >= 500) {
                logger.warn(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code >= 300 && code < 400) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code == HttpURLConnection.HTTP_PAYMENT_REQUIRED) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else if (code >= 405 && code < 500) {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            } else {
                logger.error(
                    "[rest-client] call to service: {} failed with code: {} url: {}",
                    serviceName, code, requestUri)
            }
        }

        /**
         * Buckets the code by its hundreds: 503 gives "5xx"; anything outside 100 to 599 gives
         * "xxx".
         */
        private fun statusToString(response: Response): String {
            val status = response.code
            return if (status >= 100 && status < 200) "1xx"
            else if (status >= 200 && status < 300) "2xx"
            else if (status >= 300 && status < 400) "3xx"
            else if (status >= 400 && status < 500) "4xx"
            else if (status >= 500 && status < 600) "5xx"
            else "xxx"
        }
    }
}
