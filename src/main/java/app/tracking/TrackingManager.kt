/*
 * Connects the app's EventTracker calls to the upstream analytics library, and also serves as that
 * library's listener and log sink. When initUpstream is set, construction initializes
 * UpstreamCore, fills in application info and watches the scheduler's analytics API to configure
 * or clear the backend. It then enables tracking from the stored flag and sends a process-created
 * action. Later calls build actions, interactions, crash, metric and heartbeat events and hand
 * them to UpstreamApi or UpstreamCore, with most client work guarded by the UpstreamApi class
 * lock. A TrackingStore keeps the tracking-allowed flag and the last heartbeat time between runs.
 */
package app.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import app.error.MivonixRecord
import app.flow3.collectIn
import logging.Logger2
import app.permissions.EventTracker
import app.permissions.Scheduler
import app.task.TaskHandle
import app.time.CalendarUtils
import app.tracking.TrackingStore.TrackingKey
import com.telteno.upstream.CollectApplicationInfoCallable
import com.telteno.upstream.ErrorData
import com.telteno.upstream.FlushCallable
import com.telteno.upstream.MalwareGauge
import com.telteno.upstream.NoOpListeners
import com.telteno.upstream.SetAppDataCallable
import com.telteno.upstream.TaggedHolder
import com.telteno.upstream.UpstreamApi
import com.telteno.upstream.UpstreamConstants
import com.telteno.upstream.UpstreamCore
import com.telteno.upstream.UpstreamLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * initUpstream gates all upstream setup, writeAndroidId gates the Android ID file, and
 * defaultTenantId is used only when operatorName is null.
 */
internal class TrackingManager(
    context: Context,
    operatorName: String?,
    applicationId: String,
    private val clock: MivonixRecord,
    private val config: Scheduler,
    initUpstream: Boolean,
    writeAndroidId: Boolean,
    defaultTenantId: String,
    private val sdkVersion: String?,
) : EventTracker, NoOpListeners.UpstreamListener, UpstreamLog.LogSink {

    companion object

    /**
     * The stored defaults are tracking disabled and a heartbeat at epoch 0. initialize treats
     * epoch 0 as "no heartbeat recorded yet".
     */
    private val store: TrackingStore = TrackingStore(
        context = context,
        name = "a2470e39-d4cf-4deb-991e-4afbe92f1ccd",
        defaults = hashMapOf(
            Pair(TrackingKey.TRACKING_ALLOWED, false),
            Pair(TrackingKey.PREVIOUS_HEART_BEAT, Date(0))
        )
    )

    init {
        // This scope is not kept in a field, so nothing in this class cancels it. The analytics
        // collection runs as long as the flow keeps emitting.
        val backgroundScope = CoroutineScope(Dispatchers.IO)

        if (initUpstream) {
            // Route the upstream library's log output to this instance
            UpstreamLog.delegate = this

            // Initialize upstream library and make it ready to send data
            synchronized(UpstreamApi::class.java) {
                synchronized(UpstreamApi::class.java) {
                    UpstreamCore.initialize(context)
                }
            }

            // A supplied operator name wins. For example, operatorName null with defaultTenantId
            // "x" gives operator "x".
            val operator = operatorName ?: defaultTenantId

            String.format("App info. Source: %s Operator: %s", applicationId, operator)
            val lang = Locale.getDefault().language
            // Fill in config values
            synchronized(UpstreamApi::class.java) {
                val client = UpstreamCore.client
                val appInfo = client.appInfo
                appInfo.source = applicationId
                appInfo.operator = operator
                if (lang != null) {
                    appInfo.language = lang
                }
                val clientContext = client.context
                // Application info is collected on the client's executor, so it runs
                // asynchronously after source, operator and language have been set.
                val task = CollectApplicationInfoCallable(client, clientContext, appInfo)
                client.executor.submit(task)
            }

            val api = config.analyticsApi()

            // Each emission reconfigures the backend. A value whose header.first is present
            // supplies the name, tags and extras. Otherwise pending events are flushed and the
            // backend configuration is cleared with nulls.
            backgroundScope.launch {
                api.collect {
                    Logger2.log("D", "TrackingManager", "Received new API")

                    it?.header?.first?.run {
                        synchronized(UpstreamApi::class.java) {
                            UpstreamCore.configureBackend(name, tags, extras)
                        }
                    } ?: run {
                        Logger2.log("D", "TrackingManager", "Analytics Backend Api has been nullified.")
                        // flush only submits a task to the client's executor, so it does not wait
                        // for the send to finish before the backend is cleared.
                        flush()
                        synchronized(UpstreamApi::class.java) {
                            UpstreamCore.configureBackend(null, null, null)
                        }
                    }
                }
            }

            NoOpListeners.listener = this

            // Enable or disable upstream tracking according to the stored setting
            UpstreamApi.setEnabled(isEnabled())

            // Sent once per construction, and only when initUpstream is true, after tracking has
            // been enabled or disabled from the stored flag.
            logEvent("app_process_created_action", null, null, false)
        }

        if (writeAndroidId){
            System.getProperty("WRITE_ANDROID_ID_TO_FILE")
            //noinspection HardwareIds
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            // If getExternalFilesDir returns null, string concatenation turns the path into
            // "null/android_id.txt".
            val fileName = context.getExternalFilesDir(null)?.absolutePath + "/android_id.txt"

            // Nothing is written when the ID is null or empty, and a failed write is swallowed
            // without stopping construction.
            if (!androidId.isNullOrEmpty()) {
                try {
                    // Passing false to FileWriter overwrites the file, so it holds only the latest
                    // ID.
                    val writer = BufferedWriter(FileWriter(fileName, false))
                    writer.write(androidId)
                    writer.close()
                } catch (e: IOException) {
                    String.format("exception while writing to file, %s", e.toString())
                }
            }
        }
    }

    override fun clear() {
        store.clear()
    }

    override fun reportJsonError(e: JSONException?) {
        String.format("%d: %s, %s. Throwable: ", 6, "Upstream.UpstreamEvent", "Failed to add send_timestamp")
    }

    override fun log(level: Int, tag: String?, message: String) {
        String.format("%d: %s, %s", level, tag, message)
    }

    override fun attach(handle: TaskHandle) {

    }

    /**
     * Builds a JSON object from alternating key and value arguments. For example, ("a", 1, "b",
     * true) gives {"a":1,"b":true}. Building stops and returns what was built so far when a key is
     * not a String, including null, when a key has no following value, or when put throws
     * JSONException.
     */
    override fun trackEvent(vararg params: Any?): JSONObject {
        val jsonObject = JSONObject()
        try {
            val iterator = params.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as? String
                key?.run {
                    // A trailing key without a value is dropped. For example, ("a", 1, "b") yields
                    // only a:1.
                    if (!iterator.hasNext()) return jsonObject
                    iterator.next().let {
                        // Each branch smart-casts, so the matching typed put overload is chosen.
                        // Any other type goes to put(String, Any?), and a null value there removes
                        // the key instead of storing it.
                        when (it) {
                            is Int -> jsonObject.put(key, it)
                            is Double -> jsonObject.put(key, it)
                            is Long -> jsonObject.put(key, it)
                            is Boolean -> jsonObject.put(key, it)
                            is String -> jsonObject.put(key, it)
                            is Date -> jsonObject.put(key, it)
                            else -> jsonObject.put(key, it)
                        }
                    }

                } ?: run {
                    Logger2.log(
                        "E",
                        "TrackingManager",
                        "createJSONObject(), key is null, but never should be null"
                    )
                    return jsonObject
                }
            }
        } catch(e: JSONException) {
            return jsonObject
        }

        return jsonObject
    }

    /**
     * Wraps info in a "crash" event and enqueues it directly on the upstream client.
     */
    override fun setListener(info: ErrorData?) {
        val event = UpstreamCore.createEvent("crash", info, false)
        UpstreamCore.client.enqueue(event)
    }

    /**
     * Sends a "view" interaction with the user ID as its second argument and no action or context
     * data.
     */
    override fun setUserId(userId: String) {
        UpstreamCore.sendInteraction("view", userId, null, null)
    }

    /**
     * Holds license and expiry, plus sdk_version when it is known. If a put throws, the partly
     * filled object is still sent.
     */
    override fun setUserProperty(availableLicense: String, expiration: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(/* name = */ "license", /* value = */ availableLicense)
            jsonObject.put(/* name = */ "expires_at", /* value = */ expiration)
            sdkVersion?.let {
                jsonObject.put("sdk_version", it)
            }
        } catch (_: JSONException) {}

        val holder = TaggedHolder(jsonObject)
        synchronized(UpstreamApi::class.java) {
            val client = UpstreamCore.client
            val data = holder.value as JSONObject
            // The task is set up field by field and submitted to the client's executor, so the app
            // data is sent asynchronously.
            val task = SetAppDataCallable()
            task.client = client
            task.data = data
            client.executor.submit(task)
        }
    }

    /**
     * This changes the caller's payload in place when one is given. Any value whose string form
     * matches the web URL pattern is cut down to protocol, host and path, so port, query, fragment
     * and user info are dropped. A matching value that java.net.URL cannot parse, such as one
     * without a protocol, becomes an empty string.
     */
    override fun logEvent(eventName: String, payload: JSONObject?, error: ErrorData?, flag: Boolean) {
        val jsonObject = payload?: JSONObject()
        val it = jsonObject.keys()
        while(it.hasNext()) {
            val key = it.next()
            val value = jsonObject.optString(key)
            if (Patterns.WEB_URL.matcher(value).matches()) {
                // Keep only protocol, host and path of URLs
                var payload = ""
                try {
                    val url = URL(value)
                    payload = "${url.protocol}://${url.host}${url.path}"
                } catch (_: Exception) { }
                jsonObject.put(key, payload)
            }
        }
        UpstreamApi.sendApplicationAction(eventName, jsonObject, error, flag)
    }

    /**
     * Sends one "metric" event with a single gauge carrying both counts. The counters list is
     * never filled, so "counter" is sent as an empty array.
     */
    override fun setRetryPolicy(malwareCount: Int, applicationCount: Int) {
        val malwareCountName = "av_infection_count"
        val applicationCountName = "av_pua_count"

        val counters: MutableList<UpstreamConstants> = LinkedList()
        val gauges: MutableList<MalwareGauge> = LinkedList()
        gauges.add(MalwareGauge(hashMapOf(
            Pair(malwareCountName, malwareCount),
            Pair(applicationCountName, applicationCount)
        )))

        val event = UpstreamCore.createEvent("metric", null, true)
        val metric = JSONObject()
        val counterArray = JSONArray()
        for (counter in counters) {
            // Counter entries are serialized with default values
            val counterJson = JSONObject()
            try {
                counterJson.put("name", null)
                counterJson.put("value", 0.0)
                counterJson.put("period_start", 0L)
                counterJson.put("period_end", 0L)
            } catch (e: JSONException) {
                UpstreamLog.error("Upstream.UpstreamMetric.Counter", e.toString())
                UpstreamLog.error("Upstream.UpstreamMetric.Counter", Log.getStackTraceString(e))
            }
            counterArray.put(counterJson)
        }
        val gaugeArray = JSONArray()
        for (gauge in gauges) {
            val gaugeJson = JSONObject()
            try {
                gaugeJson.put("name", gauge.name)
                gaugeJson.put("value", gauge.value)
                gaugeJson.put("timestamp", gauge.timestamp)
            } catch (e: JSONException) {
                UpstreamLog.error("Upstream.UpstreamMetric.Gauge", e.toString())
                UpstreamLog.error("Upstream.UpstreamMetric.Gauge", Log.getStackTraceString(e))
            }
            gaugeArray.put(gaugeJson)
        }
        // If any put here throws, the event is not enqueued. The error and its stack trace go to
        // UpstreamLog instead.
        try {
            metric.put("counter", counterArray)
            metric.put("gauge", gaugeArray)
            event.put("metric", metric)
            UpstreamCore.client.enqueue(event)
        } catch (e: JSONException) {
            UpstreamLog.error("Upstream.UpstreamApi", e.toString())
            UpstreamLog.error("Upstream.UpstreamApi", Log.getStackTraceString(e))
        }
    }

    /**
     * Reads the persisted flag, which defaults to false until something stores true.
     */
    override fun isEnabled(): Boolean = store.getBoolean(TrackingKey.TRACKING_ALLOWED)

    override fun onCompleted() {
        config.updates().collectIn()
    }

    /**
     * Submits a flush task to the client's executor and returns without waiting for it.
     */
    override fun flush() {
        synchronized(UpstreamApi::class.java) {
            val client = UpstreamCore.client
            val task = FlushCallable()
            task.client = client
            client.executor.submit(task)
        }
    }

    /**
     * Sends an "alive" action with time_since_last_heartbeat, then stores now as the new heartbeat
     * time. An epoch-0 stored date means no earlier heartbeat was recorded, and -1 is sent.
     */
    override fun initialize() {
        val now = clock.now()

        val jsonObject = JSONObject()
        try {
            val previousBeat = Date(0)
            val lastHeartBeat = store.getDate(TrackingKey.PREVIOUS_HEART_BEAT)
            val timeSinceLastHeartbeat = if (lastHeartBeat == previousBeat) {
                -1L
            } else {
                val calendar = Calendar.getInstance().apply {
                    time = lastHeartBeat
                }

                val currentCalendar = Calendar.getInstance().apply {
                    time = now
                }

                val daysDifference = CalendarUtils.difference(calendar, currentCalendar)

                // The value is the raw millisecond gap plus the result of
                // CalendarUtils.difference. For example, a heartbeat 3,600,000 ms earlier yields
                // 3,600,000 plus that result.
                daysDifference + currentCalendar.timeInMillis - calendar.timeInMillis
            }

            jsonObject.put("time_since_last_heartbeat", timeSinceLastHeartbeat)
        } catch (_: JSONException) { }
        UpstreamApi.sendApplicationAction("alive", jsonObject, null, true)

        // The time is saved after sending, even when the JSON put failed, so the next call
        // measures from this run.
        store.putDate(TrackingKey.PREVIOUS_HEART_BEAT, now)
    }

    /**
     * Sends a "click" interaction with code, action and optional context data.
     */
    override fun trackScreen(code: String, action: String, contextData: JSONObject?) {
        UpstreamCore.sendInteraction("click", code, action, contextData)
    }

    @SuppressLint("MissingPermission")
    override fun shutdown() {
        // Disables upstream tracking
        store.putBoolean(TrackingKey.TRACKING_ALLOWED, false)
        // The false flag is persisted first, so isEnabled and the setEnabled call in the next
        // construction keep tracking off; then upstream sending is turned off.
        UpstreamApi.setEnabled(false)
    }
}
