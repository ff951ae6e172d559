/*
 * Sends one HTTP POST per upload call through OkHttp and turns the outcome into a small integer
 * result code. The body is either a plain payload or a multipart form built from the sample-file
 * and metadata fields. upload clears the per-call results and then calls send, which builds a new
 * client, the headers and the body and runs the call through the Firebase performance wrapper.
 * send records the status, lengths and response headers, and on a 200 it also stores the response
 * text. release then shuts the client down. Exceptions are counted, reported and mapped to codes,
 * and the cancelled flag, read under the lock on this, turns most outcomes into 103.
 */
package app.upload

import android.text.TextUtils
import app.scan.ErrorReporter
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.math.max

class HttpUploader(
    @JvmField val url: URL,
    @JvmField val timeoutMillis: Int,
    @JvmField val mediaType: String?,
    headers: HashMap<String, String>?,
    @JvmField val userAgent: String?,
    @JvmField val multipart: Boolean
) {
    /**
     * Built fresh by each send and set back to null by release, so it is only non-null while an
     * upload is running.
     */
    @JvmField var client: OkHttpClient? = null
    @JvmField val responseBody = StringBuilder()

    @JvmField var statusCode = -1
    @JvmField var bodyLength = 0L
    @JvmField var responseLength = 0L
    @JvmField var elapsedMillis = 0L
    @JvmField var timedOut = false
    /**
     * Public so callers can set it. This class only clears it at the start of upload and reads it
     * under the lock on this.
     */
    @JvmField var cancelled = false
    @JvmField var responseHeaders: HashMap<String, String>? = null

    @JvmField var metadataFields: HashMap<String, String>? = null
    @JvmField var sampleFields: HashMap<String, String>? = null
    @JvmField var uploadedSampleBytes = 0L

    /**
     * These failure counters are never reset by upload, so they add up over every call made on
     * this instance.
     */
    @JvmField var timeoutCount = 0L
    @JvmField var eofCount = 0L
    @JvmField var argumentErrorCount = 0L
    @JvmField var indexErrorCount = 0L

    /**
     * A null constructor argument becomes an empty map, so buildHeaders then adds only the Accept
     * and User-Agent headers.
     */
    @JvmField var headers: Map<String, String>? = headers ?: HashMap()

    /**
     * Posts the payload and returns 0 on success, 102 for HTTP 401/412,
     * 103 if cancelled, or 100/104 on other failures.
     */
    @Throws(IOException::class)
    fun upload(retryCount: Int, payload: String?): Int {
        // Cancellation is cleared under the same lock that the checks in send and cancelledOr use.
        synchronized(this) {
            cancelled = false
        }
        responseLength = 0L
        elapsedMillis = 0L
        bodyLength = 0L
        timedOut = false
        statusCode = -1
        uploadedSampleBytes = 0L
        return try {
            send(retryCount, payload)
        } finally {
            // This runs even when send throws, so the client's dispatcher is shut down on every
            // exit path.
            release()
        }
    }

    @Throws(IOException::class)
    private fun send(retryCount: Int, payload: String?): Int {
        return try {
            val startMs = System.currentTimeMillis()
            synchronized(this) {
                client = createClient()
                // A null client means createClient could not find a single X509 trust manager, and
                // this is reported as 100.
                if (client == null) return 100
            }
            synchronized(this) {
                if (cancelled) return 103
            }
            val requestHeaders = buildHeaders()
            val body = buildBody(payload)
            val response = FirebasePerfOkHttpClient.execute(
                client!!.newCall(
                    Request.Builder()
                        .url(url)
                        .headers(requestHeaders)
                        .method("POST", body)
                        .build()
                )
            )
            // For a multipart body this is the total length of all parts, so uploadedSampleBytes
            // also counts the metadata part.
            bodyLength = body.contentLength()
            statusCode = response.code
            if (multipart && sampleFields != null) {
                uploadedSampleBytes = bodyLength
            }
            // Header names are lowercased for lookup. If a name repeats, the last value overwrites
            // the earlier ones.
            responseHeaders = HashMap<String, String>(response.headers.size).also { rh ->
                response.headers.forEach { (name, value) ->
                    rh[name.lowercase(Locale.US)] = value
                }
            }
            if (statusCode != 200) {
                elapsedMillis = max(0L, System.currentTimeMillis() - startMs)
                // Non-200 results are returned without the cancellation check
                return codeFor(statusCode)
            } else {
                responseBody.setLength(0)
                var respLen = 0L
                response.body?.let { rb ->
                    val stub = rb.byteStream()
                    // OkHttp reports -1 when the length is unknown, so responseLength can be -1
                    // even when text was read.
                    respLen = rb.contentLength()
                    val buf = ByteArray(4096)
                    val received = ByteArrayOutputStream()
                    while (true) {
                        val n = stub.read(buf)
                        if (n == -1) break
                        received.write(buf, 0, n)
                    }
                    // The whole stream is buffered before decoding, so a UTF-8 character split
                    // across 4096-byte reads is still decoded correctly.
                    responseBody.append(String(received.toByteArray(), StandardCharsets.UTF_8).trim())
                    stub.close()
                }
                response.close()
                responseLength = respLen
                elapsedMillis = max(0L, System.currentTimeMillis() - startMs)
                cancelledOr(0)
            }
        } catch (e: IllegalArgumentException) {
            argumentErrorCount += 1
            ErrorReporter.report(e)
            cancelledOr(100)
        } catch (e: IndexOutOfBoundsException) {
            indexErrorCount += 1
            ErrorReporter.report(e)
            cancelledOr(104)
        } catch (e: NullPointerException) {
            ErrorReporter.report(e)
            cancelledOr(100)
        } catch (e: SocketTimeoutException) {
            ErrorReporter.report(e)
            timedOut = true
            timeoutCount += 1
            cancelledOr(104)
        } catch (e: SocketException) {
            val rcSE = synchronized(this) {
                // While cancelled is still set, cancelledOr below returns 103 whatever this gives.
                // If it was cleared in between, 104 is used.
                if (cancelled) codeFor(statusCode) else 104
            }
            ErrorReporter.report(e)
            cancelledOr(rcSE)
        } catch (e: EOFException) {
            eofCount += 1
            ErrorReporter.report(e)
            // The first EOF (retryCount 0) retries once through upload with retryCount 1, which
            // resets the per-call results again. A second EOF propagates as an exception.
            if (retryCount > 0) {
                throw e
            }
            cancelledOr(upload(retryCount.inc(), payload))
        }
    }

    /**
     * Applies the cancellation rule: rc is returned only while cancelled is false, otherwise 103.
     */
    private fun cancelledOr(rc: Int): Int {
        return synchronized(this) {
            if (cancelled) 103 else rc
        }
    }

    private fun buildHeaders(): Headers {
        val headersBuilder = Headers.Builder()
        // Headers.Builder.add appends values, so an Accept entry in the headers map is sent in
        // addition to this one.
        headersBuilder.add("Accept", "*/*")
        headers?.let { map ->
            map.keys.forEach { key ->
                map[key]?.let { headersBuilder.add(key, it) }
            }
        }
        userAgent?.let { headersBuilder.add("User-Agent", it) }
        return headersBuilder.build()
    }

    private fun buildBody(payload: String?): RequestBody {
        if (!multipart) {
            // Both payload and mediaType must be non-null here. Otherwise the resulting
            // NullPointerException makes send return 100.
            return payload!!.toRequestBody(mediaType!!.toMediaType())
        }
        val builder = MultipartBody.Builder()
        val samples = sampleFields
        // The sample part is added only when addSample stored a path. It is sent as octet-stream
        // and uses the file's own name as the part's filename.
        if (samples != null && samples.containsKey("sample") && samples["sample"] != null) {
            val file = File(samples["sample"]!!)
            val fileBody = file.asRequestBody("application/octet-stream".toMediaType())
            builder.addPart(MultipartBody.Part.createFormData("sample", file.name, fileBody))
        }
        val metadata = metadataFields
        // The metadata part has no filename and is sent as JSON text.
        if (metadata != null && metadata.containsKey("metadata") && metadata["metadata"] != null) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    "metadata",
                    null,
                    metadata["metadata"]!!.toRequestBody("application/json".toMediaType())
                )
            )
        }
        builder.setType(MultipartBody.FORM)
        return builder.build()
    }

    fun createClient(): OkHttpClient? {
        return try {
            // Initializing with a null KeyStore makes the factory use the platform's default
            // trusted certificates.
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                null
            } else {
                val trustManager = trustManagers[0] as X509TrustManager
                val socketFactory = TlsSocketFactory()
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                // Zero disables OkHttp's write timeout, so a long sample upload is limited only by
                // the connect and read timeouts.
                builder.writeTimeout(0L, TimeUnit.MILLISECONDS)
                builder.readTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                builder.sslSocketFactory(socketFactory, trustManager)
                builder.build()
            }
        } catch (_: KeyStoreException) {
            null
        } catch (_: NoSuchAlgorithmException) {
            null
        }
    }

    private fun codeFor(sc: Int) : Int {
        // Every code other than 401 and 412, including the -1 that is kept when no response
        // arrived, maps to 100.
        return if (sc == 401 || sc == 412) 102 else 100
    }

    fun addMetadata(content: String) {
        if (!TextUtils.isEmpty("metadata") && !TextUtils.isEmpty(content)) {
            // Creates the map on first use. Each later call replaces the single "metadata" entry
            // rather than adding a new one.
            val fields = metadataFields ?: HashMap<String, String>().also { metadataFields = it }
            fields["metadata"] = content
        }
    }

    fun addSample(path: String) {
        if (!TextUtils.isEmpty("sample") && !TextUtils.isEmpty(path)) {
            // Only one sample path is kept, so a second call replaces the first.
            val fields = sampleFields ?: HashMap<String, String>().also { sampleFields = it }
            fields["sample"] = path
        }
    }

    private fun release() {
        synchronized(this) {
            // Shutting down the dispatcher's executor stops its idle threads. Clearing client
            // makes a second release, such as after the EOF retry, do nothing.
            client?.let {
                (it.dispatcher.executorService as ThreadPoolExecutor).shutdown()
                client = null
            }
        }
    }
}
