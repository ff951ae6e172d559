/*
 * Looks up reputation verdicts for scan items over HTTPS and writes the answers back onto the
 * items. queryReputation builds one OkHttp client and turns each item without metadata into a
 * lookup URL under config.token. It submits one CloudLookupTask per item to the shared executor in
 * ScanServiceImpl, then blocks on every future in submission order. Each LookupResult is then
 * folded into one ScanResult2: a 200 body is parsed as JSON and copied onto its item, while
 * failures set the overall status. Items are updated in place, so a later call skips the ones
 * already answered.
 */
package net.dorlenia

import android.net.InetAddresses
import app.scan.LogUtil
import app.scan.UserAgent
import app.upload.TlsSocketFactory
import com.telteno.ufo.ScanServiceImpl
import com.telteno.ufo.SimpleThreadFactory
import net.dorlenia.ScanSettingsListener.ScanResult2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ReputationClient {
    /**
     * Carries one lookup's outcome back from a task: the item it was for, and the HTTP response.
     * When the response is null, errorCode is used instead and becomes ScanResult2.httpCode.
     */
    class LookupResult {
        @JvmField var entry: ScanItem? = null
        @JvmField var response: Response? = null
        @JvmField var errorCode: Int = 0
    }

    /**
     * maxCount caps how many lookups are submitted, with 0 meaning no cap. The call blocks until
     * every submitted lookup has finished and its result has been folded in.
     */
    fun queryReputation(config: ScanConfig, items: ArrayList<ScanItem>, maxCount: Int): ScanResult2 {
        val startTime = System.currentTimeMillis()
        var count = 0
        val tasks = ArrayList<Future<LookupResult?>>()
        val results = ArrayList<LookupResult?>()
        var trustManager: X509TrustManager? = null
        try {
            // Any exception here, or a platform default with more or fewer than one trust manager,
            // leaves trustManager null. The method then submits nothing and returns status OK with
            // no item changed.
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            if (trustManagers.size == 1) {
                val element = trustManagers[0]
                if (element is X509TrustManager) {
                    trustManager = element
                }
            }
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: KeyStoreException) {
        }
        // Lookups are only made with a single default X509 trust manager.
        if (trustManager != null) {
            val userAgent = UserAgent.getUserAgent(ScanServiceImpl.appContext)
            val sslSocketFactory = TlsSocketFactory()
            val builder = OkHttpClient.Builder()
            // The whole call is bounded at 10 s, with 5 s each for connecting and for the wait
            // between reads.
            builder.callTimeout(10000L, TimeUnit.MILLISECONDS)
            builder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
            builder.readTimeout(5000L, TimeUnit.MILLISECONDS)
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            val httpClient = builder.build()
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Items that already carry a verdict are skipped.
                if (!item.hasMetadata) {
                    val type = item.name
                    var lookupUrl: String
                    if (type != null && (type == "cert" || type == "bin")) {
                        lookupUrl = String.format("%s/%s/%s:%s", config.token, "bin", item.label, item.hash)
                    } else {
                        // item.type must be a non-null, parseable http or https URL here;
                        // toHttpUrl throws otherwise, which ends the whole call.
                        val entryUrl = item.type!!.toHttpUrl()
                        val host = entryUrl.host
                        // Numeric hosts are upper-cased, so an IPv6 host such as fe80::1a is sent
                        // as FE80::1A. Host names are sent as OkHttp parsed them, which is already
                        // lower case.
                        val host2 = if (InetAddresses.isNumericAddress(host)) host.uppercase() else host
                        val path = entryUrl.encodedPath
                        val scheme = entryUrl.scheme
                        if (path.length > 1) {
                            val httpUrl = config.token.toHttpUrl()
                            val builder2 = httpUrl.newBuilder()
                            builder2.addQueryParameter("host", host2)
                            builder2.addQueryParameter("scheme", scheme)
                            builder2.addQueryParameter("path", path)
                            val build = builder2.build()
                            lookupUrl = build.toString()
                        } else {
                            val httpUrl2 = config.token.toHttpUrl()
                            val builder3 = httpUrl2.newBuilder()
                            builder3.addQueryParameter("host", host2)
                            builder3.addQueryParameter("scheme", scheme)
                            val build2 = builder3.build()
                            lookupUrl = build2.toString()
                        }
                    }
                    // The executor is created on first use with two threads and kept in
                    // ScanServiceImpl, so it is shared by later calls and is not shut down here.
                    if (ScanServiceImpl.executor == null) {
                        ScanServiceImpl.executor = Executors.newFixedThreadPool(2, SimpleThreadFactory())
                    }
                    val lookupTask = CloudLookupTask(this, config, lookupUrl, userAgent, item, httpClient)
                    @Suppress("UNCHECKED_CAST")
                    tasks.add(ScanServiceImpl.executor.submit(lookupTask) as Future<LookupResult?>)
                    count++
                    if (maxCount != 0 && count == maxCount) {
                        break
                    }
                }
            }

            // Futures are awaited in submission order. An interrupted, cancelled or failed task
            // adds a null, which the parsing loop below skips.
            for (future in tasks) {
                var lookupResult: LookupResult? = null
                if (future != null) {
                    try {
                        lookupResult = future.get()
                    } catch (e: InterruptedException) {
                    } catch (e: CancellationException) {
                    } catch (e: ExecutionException) {
                    }
                    results.add(lookupResult)
                }
            }
        }
        // Status starts as OK and each failing result overwrites it, so the reported status is
        // that of the last failure in submission order. For example, EXPIRED followed by ERROR
        // ends as ERROR.
        val scanResult2 = ScanResult2()
        // startTime ends up holding the elapsed milliseconds spent building URLs and waiting for
        // lookups, not a clock time.
        scanResult2.startTime = System.currentTimeMillis() - startTime
        scanResult2.status = ScanResult2.ScanStatus.OK
        for (lookupResult2 in results) {
            if (lookupResult2 != null) {
                val response = lookupResult2.response
                if (response != null) {
                    val code = response.code
                    if (code == 200) {
                        val cacheControl = response.cacheControl
                        val body = response.body
                        if (body != null) {
                            val entry2 = lookupResult2.entry
                            // Bodies over 32 KiB are rejected; the spare 4 KiB lets one read overshoot the limit.
                            val bArr = ByteArray(32768 + 4096)
                            val byteStream = body.byteStream()
                            var read = 0
                            var size = 0
                            // Reads in steps of up to 4 KiB at the running offset. An IOException
                            // stops reading and keeps the bytes read so far.
                            while (read != -1) {
                                try {
                                    read = byteStream.read(bArr, size, 4096)
                                    if (read != -1) {
                                        size += read
                                    }
                                    // For example, at size 32768 one more read can add up to 4096
                                    // bytes and reach 36864, which still fits the buffer and then
                                    // ends the loop.
                                    if (size > 32768) {
                                        break
                                    }
                                    continue
                                } catch (e2: IOException) {
                                }
                                break
                            }
                            try {
                                byteStream.close()
                            } catch (e3: IOException) {
                            }
                            // The response is closed once its body stream has been drained and
                            // closed.
                            response.close()
                            val j = size.toLong()
                            // endTime is set to this body's byte count, so after the loop it holds
                            // the size of the last 200 body that was read.
                            scanResult2.endTime = j
                            // An oversized body marks ERROR and leaves the item untouched.
                            if (size > 32768) {
                                scanResult2.status = ScanResult2.ScanStatus.ERROR
                            } else {
                                // An empty body also marks ERROR without updating the item.
                                if (size != 0) {
                                    // The whole buffer is decoded, and trimming every char up to a
                                    // space also strips the NUL characters left after the last
                                    // byte read.
                                    val text = String(bArr, StandardCharsets.UTF_8).trim { it <= ' ' }
                                    val itemType = entry2!!.name!!
                                    val threatInfo: ScanItem
                                    // Items named urlhost or urlpath are parsed with the URL
                                    // schema below; every other name is parsed with the
                                    // safety_verdict schema.
                                    if (itemType != "urlhost" && itemType != "urlpath") {
                                        threatInfo = ScanItem()
                                        // A JSONException stops parsing but keeps any fields
                                        // already set, and those partial values are still copied
                                        // onto the item below.
                                        try {
                                            val json = JSONObject(text)
                                            if (json.has("safety_verdict")) {
                                                val verdictJson = json.getJSONObject("safety_verdict")
                                                if (verdictJson.has("value")) {
                                                    // The verdict string becomes a numeric score in
                                                    // sizeBytes: "malicious" gives 99, and "known_clean"
                                                    // gives 2 for a cert but 0 otherwise. Any unlisted
                                                    // string gives -1.
                                                    threatInfo.sizeBytes = when (verdictJson.getString("value")) {
                                                        "known_clean" -> if (itemType == "cert") 2 else 0
                                                        "pu" -> 50
                                                        "unwanted" -> 80
                                                        "malicious" -> 99
                                                        "undetected" -> 101
                                                        "unknown" -> 150
                                                        else -> -1
                                                    }
                                                }
                                                if (verdictJson.has("detection_name")) {
                                                    threatInfo.path = verdictJson.getString("detection_name")
                                                }
                                            }
                                            if (json.has("prevalence")) {
                                                val prevalenceJson = json.getJSONObject("prevalence")
                                                if (prevalenceJson.has("rating")) {
                                                    prevalenceJson.getInt("rating")
                                                } else if (prevalenceJson.has("class")) {
                                                    prevalenceJson.getInt("class")
                                                }
                                            }
                                            if (json.has("categorization")) {
                                                val categorizationJson = json.getJSONObject("value")
                                                if (categorizationJson.has("value")) {
                                                    val valueJson = categorizationJson.getJSONObject("value")
                                                    if (valueJson.has("name")) {
                                                        valueJson.getString("name")
                                                    }
                                                }
                                            }
                                        } catch (e4: JSONException) {
                                        }
                                    } else {
                                        threatInfo = ScanItem()
                                        try {
                                            val json = JSONObject(text)
                                            // In the URL schema, "final" becomes verified and
                                            // "url" becomes type.
                                            if (json.has("final")) {
                                                threatInfo.verified = json.getBoolean("final")
                                            }
                                            if (json.has("url")) {
                                                threatInfo.type = json.getString("url")
                                            }
                                            // Once the body parses as a JSON object, jsonList
                                            // holds a JSON array text, with "[]" when there are no
                                            // categories.
                                            threatInfo.jsonList = "[]"
                                            if (json.has("categories")) {
                                                threatInfo.jsonList = json.getJSONArray("categories").toString()
                                            }
                                            if (json.has("verdict")) {
                                                val verdictJson = json.getJSONObject("verdict")
                                                if (verdictJson.has("value")) {
                                                    // These are the same scores as the file schema,
                                                    // except that the clean value is spelled "clean" and
                                                    // always maps to 0.
                                                    threatInfo.sizeBytes = when (verdictJson.getString("value")) {
                                                        "clean" -> 0
                                                        "pu" -> 50
                                                        "unwanted" -> 80
                                                        "malicious" -> 99
                                                        "undetected" -> 101
                                                        "unknown" -> 150
                                                        else -> -1
                                                    }
                                                }
                                            }
                                            if (json.has("trustworthiness")) {
                                                // A non-numeric trustworthiness throws
                                                // JSONException, leaving rank at the ScanItem
                                                // default.
                                                threatInfo.rank = json.getInt("trustworthiness")
                                            }
                                        } catch (e4: JSONException) {
                                        }
                                    }
                                    // maxAgeSeconds comes from the response's Cache-Control header
                                    // and is -1 when no max-age is given.
                                    entry2.index = cacheControl.maxAgeSeconds
                                    entry2.sizeBytes = threatInfo.sizeBytes
                                    entry2.path = threatInfo.path
                                    entry2.verified = threatInfo.verified
                                    // Setting hasMetadata is what makes the next queryReputation
                                    // call skip this item.
                                    entry2.hasMetadata = true
                                    entry2.jsonList = threatInfo.jsonList
                                    entry2.rank = threatInfo.rank
                                } else {
                                    scanResult2.status = ScanResult2.ScanStatus.ERROR
                                }
                            }
                        } else {
                            scanResult2.status = ScanResult2.ScanStatus.ERROR
                        }
                    } else if (code == 401 || code == 412) {
                        scanResult2.status = ScanResult2.ScanStatus.EXPIRED
                    } else {
                        val code2 = response.code
                        scanResult2.status = ScanResult2.ScanStatus.ERROR
                        // Only 5xx responses are logged; other codes just set ERROR.
                        if (code2 >= 500 && code2 < 600) {
                            LogUtil.log("[ReputationConnection] Error: $response")
                        }
                    }
                } else {
                    // With no response, the task's errorCode is surfaced as httpCode, and a later
                    // result without a response overwrites it.
                    scanResult2.httpCode = lookupResult2.errorCode
                    scanResult2.status = ScanResult2.ScanStatus.ERROR
                }
            }
        }
        return scanResult2
    }
}
