/*
 * Wraps a remote config instance so the app can read typed values, start fetches and learn when
 * setup is done. execute sets the fetch interval, loads optional defaults from an XML resource,
 * registers a completion handler and adds an update listener. setListener and flush register
 * callbacks on the task from firebaseRemoteConfig.b(). String and Boolean reads check an active
 * cache before a fallback cache, while numeric reads delegate directly. Completion is reported
 * through initializerSubject, which FetchCompletedListener sets to true.
 */
package app.config3

import android.content.res.Resources
import android.util.Log
import app.animation.AppUtils
import app.callbacks5.SwitchingTaskHandler
import app.config2.BuildInfo2
import app.init2.Callback
import app.prefs.PreferenceStore
import app.dispatch.k7_2
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import accountdetails.DeliveryCallable
import rx.subjects.BehaviorSubject
import jv.i_2
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParser
import ox.n_2
import v10.Clock
import wy.e_2
import wy.h_2
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.reflect.KClass

/**
 * initializerSubject is public so that FetchCompletedListener can emit on it through its owner
 * reference.
 */
class RemoteConfigManager2(
    val initializerSubject: BehaviorSubject<Boolean>,
    private val systemWrapper: Clock,
    private val buildConfigWrapper: BuildInfo2
) : Callback, PreferenceStore {
    /**
     * Resolved once, at construction, through FirebaseApp.c(), so every method shares this same
     * instance.
     */
    private val firebaseRemoteConfig = FirebaseApp.c().b(h_2::class.java).c("firebase")

    /**
     * 12 hours, that is 43200. It is both the staleness threshold in setListener and the fetch
     * interval given to the settings in execute.
     */
    val fetchIntervalSeconds = TimeUnit.HOURS.toSeconds(12)

    /**
     * When null, execute skips the XML defaults entirely, so it must be set before execute for
     * defaults to load.
     */
    var xmlDefaultsResId: Int? = null

    val logger = AppUtils.getLogger(this::class.java)

    override fun setListener(listener: (Task<*>) -> Unit) {
        val info1 = firebaseRemoteConfig.e()
        val info2 = firebaseRemoteConfig.e()

        val currentMs = systemWrapper.currentTimeMillis()

        // Returns without fetching only when info1.b is -1 and currentMs minus info2.a is at most
        // 43200. For example, a difference of 50000, or any other b value, leads to a fetch.
        if (info1.b == -1 && currentMs - info2.a <= fetchIntervalSeconds) return
        logger.info("Perform Remote Config fetching, previous fetch is expired")
        // The listener, wrapped in TaskCallbackAdapter, is registered through .b on the task
        // returned by firebaseRemoteConfig.b() and receives that task.
        firebaseRemoteConfig.b().b(TaskCallbackAdapter(listener))
    }

    override fun flush() {
        // Same registration path as setListener but unconditional. FetchCompletedListener then
        // logs and emits true on initializerSubject.
        firebaseRemoteConfig.b().b(FetchCompletedListener(this))
    }

    /**
     * 9.99F is returned only when the typed read does not produce a Float.
     */
    override fun getFloat(keyName: String): Float =
        getTypedValue(Float::class, keyName) as? Float ?: 9.99F

    // Reads the remote value as the requested type; unsupported types yield Unit.
    fun getTypedValue(kClass: KClass<*>, keyName: String): Any? {
        // String and Boolean read two caches directly, handler.c first and handler.d second, and
        // call handler.a only for values served from handler.c. Numeric types go through f and d
        // instead.
        return when (kClass) {
            String::class -> {
                val handler = firebaseRemoteConfig.h
                val activeCache = handler.c
                var value: String? = xy.h_2.c(activeCache, keyName)
                if (value != null) {
                    handler.a(activeCache.c(), keyName)
                } else {
                    value = xy.h_2.c(handler.d, keyName)
                    if (value == null) {
                        // The key is missing in both caches, so xy.h_2.d is told the key and type.
                        // The empty string returned here passes through getString as a String, so
                        // getString's defaultValue is not used.
                        xy.h_2.d(keyName, "String")
                        value = ""
                    }
                }
                value
            }
            Boolean::class -> {
                val handler = firebaseRemoteConfig.h
                val activeCache = handler.c
                val activeValue: String? = xy.h_2.c(activeCache, keyName)
                val falsePattern: Pattern = xy.h_2.f
                val truePattern: Pattern = xy.h_2.e
                // An active value that matches neither pattern is ignored rather than defaulted,
                // so the fallback cache decides. The run block's last expression becomes the
                // Boolean result.
                run {
                    if (activeValue != null) {
                        if (truePattern.matcher(activeValue).matches()) {
                            handler.a(activeCache.c(), keyName)
                            return@run true
                        }
                        if (falsePattern.matcher(activeValue).matches()) {
                            handler.a(activeCache.c(), keyName)
                            return@run false
                        }
                    }
                    val fallbackValue: String? = xy.h_2.c(handler.d, keyName)
                    if (fallbackValue != null) {
                        if (truePattern.matcher(fallbackValue).matches()) {
                            return@run true
                        }
                        // A fallback value that is not a true match yields false. xy.h_2.d is
                        // called only when the value matches neither pattern.
                        if (!falsePattern.matcher(fallbackValue).matches()) {
                            xy.h_2.d(keyName, "Boolean")
                        }
                        false
                    } else {
                        // A key absent from both caches also yields false.
                        xy.h_2.d(keyName, "Boolean")
                        false
                    }
                }
            }
            Long::class -> firebaseRemoteConfig.f(keyName)
            // Int narrows the Long with toInt, which keeps the low 32 bits. For example,
            // 4294967297 becomes 1.
            Int::class -> firebaseRemoteConfig.f(keyName).toInt()
            Double::class -> firebaseRemoteConfig.d(keyName)
            Float::class -> firebaseRemoteConfig.d(keyName).toFloat()
            else -> Unit
        }
    }

    /**
     * defaultValue applies only when the typed read does not return an Int.
     */
    override fun getInt(keyName: String, defaultValue: Int): Int =
        getTypedValue(Int::class, keyName) as? Int ?: defaultValue

    override fun getString(keyName: String, defaultValue: String): String =
        getTypedValue(kotlin.String::class, keyName) as? String ?: defaultValue

    /**
     * The order is: settings first, then defaults, then a completion handler on b()'s task, and
     * finally the update listener.
     */
    override fun execute() {
        val timeInterval: Long = fetchIntervalSeconds
        val debugEnabled: Boolean = buildConfigWrapper.getDebuggable()
        logger.info("Fetch interval seconds = $timeInterval")
        // Builds settings whose fetch interval is timeInterval. It passes them, in a
        // DeliveryCallable with firebaseRemoteConfig and 2, to i_2.c together with
        // firebaseRemoteConfig.c.
        val settingsBuilder = e_2.a_2()
        settingsBuilder.a(timeInterval)
        val settings = e_2(settingsBuilder)
        i_2.c(firebaseRemoteConfig.c, DeliveryCallable(firebaseRemoteConfig, settings, 2))

        // Retrieve default values from xml file in res/xml
        xmlDefaultsResId?.let { resId ->
            val context = firebaseRemoteConfig.a
            // The catch blocks only log, so entries collected before a parse or IO error are still
            // submitted below.
            val defaults = HashMap<String, String>()
            try {
                val resources: Resources? = context.resources
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    val xml: XmlPullParser = resources.getXml(resId)
                    var eventType = xml.eventType
                    var tagName: String? = null
                    var key: String? = null
                    var value: String? = null
                    // START_TAG remembers the tag name, and TEXT is stored as key or value only
                    // while a tag is open. Every END_TAG clears the name, so whitespace between
                    // tags is skipped. An entry with key a and value b yields defaults[a] = b.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (xml.name == "entry") {
                                if (key != null && value != null) {
                                    defaults[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                // Both are cleared after each entry so the next one cannot reuse
                                // them. A repeated key overwrites the earlier value in the map.
                                key = null
                                value = null
                            }
                            tagName = null
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            when (tagName) {
                                "key" -> key = xml.text
                                "value" -> value = xml.text
                                else -> Log.w(
                                    "FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML."
                                )
                            }
                        }
                        eventType = xml.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }
            // The map becomes a JSONObject inside a container built by b_2.c(). If that throws
            // JSONException, the task from i_2.e(null) is used instead and the container step is
            // skipped.
            val defaultsTask: Task<*> = run {
                val container = try {
                    val builder = com.google.firebase.remoteconfig.internal.b_2.c()
                    builder.a = JSONObject(defaults)
                    builder.a()
                } catch (e: JSONException) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                    return@run i_2.e(null)
                }
                // Hands the container to firebaseRemoteConfig.f.d and continues the resulting task
                // through p with n_2.INSTANCE and a d_2 instance.
                firebaseRemoteConfig.f.d(container)
                    .p(n_2.INSTANCE, androidx.compose.foundation.text.selection.d_2())
            }
            // SwitchingTaskHandler with this and 3 is attached to whichever task resulted,
            // including the one from the JSON failure.
            defaultsTask.b(SwitchingTaskHandler(this, 3))
        } ?: logger::javaClass

        // Registered once the defaults task exists. Nothing here waits for that task to complete.
        firebaseRemoteConfig.b().b(k7_2(this, 1))

        // Set config update listener
        val timeConsumer = ConfigUpdateListener(this, firebaseRemoteConfig)
        // Both blocks lock the same object, which works because JVM monitors are reentrant. The
        // listener was just added under the lock, so the list is never empty and b.d(0L) always
        // runs.
        val updateListeners = firebaseRemoteConfig.k
        synchronized(updateListeners) {
            updateListeners.a.add(timeConsumer)
            synchronized(updateListeners) {
                if (!updateListeners.a.isEmpty()) {
                    updateListeners.b.d(0L)
                }
            }
        }
    }
}
