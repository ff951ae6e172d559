package standin.remoteconfig

import android.content.Context
import app.init2.Callback
import app.prefs.PreferenceListener
import org.xmlpull.v1.XmlPullParser
import remoteconfig.PreferenceStore
import rx.subjects.BehaviorSubject

/**
 * Stand-in for the remote configuration service (Firebase Remote Config: Google's server, which
 * can't be had here, and its library, which cannot start under Robolectric), in the place of
 * app.config3.RemoteConfigManager2. The values that the service publishes are the ones kept on
 * this device in the "remote_config_published" preferences (key to value; none in a run). A fetch
 * activates them: they are copied to the active values ("remote_config_active"), which stay until
 * the next fetch, and the initializer subject is told, as the manager's fetch listener tells it.
 * A value is read from the active ones, else from the defaults resource (the `<entry>` key/value
 * pairs of res/xml/remote_config_defaults), else the caller's default; a number that is missing
 * or unreadable is 0, as the service gives it when no default is passed. As a start-up step it
 * fetches once.
 */
class LocalRemoteConfig(
    private val context: Context,
    private val defaultsResId: Int,
    val initializerSubject: BehaviorSubject<Boolean>
) : PreferenceStore, Callback {
    private val defaults: Map<String, String> by lazy { readDefaults() }

    override fun execute() {
        fetch()
    }

    override fun fetch() {
        val published = context.getSharedPreferences(PUBLISHED, Context.MODE_PRIVATE).all
        val active = context.getSharedPreferences(ACTIVE, Context.MODE_PRIVATE).edit().clear()
        published.forEach { (key, value) -> active.putString(key, value.toString()) }
        active.commit()
        initializerSubject.onNext(true)
    }

    override fun flush() {
        fetch()
    }

    // The values are activated by the start-up fetch; no fetch is left pending to report on.
    override fun setListener(listener: PreferenceListener) {}

    override fun getString(key: String, defaultValue: String): String = value(key) ?: defaultValue

    override fun getInt(key: String, defaultValue: Int): Int =
        value(key)?.let { it.toIntOrNull() ?: 0 } ?: defaultValue

    override fun getFloat(key: String): Float = value(key)?.toFloatOrNull() ?: 0f

    private fun value(key: String): String? =
        context.getSharedPreferences(ACTIVE, Context.MODE_PRIVATE).getString(key, null) ?: defaults[key]

    private fun readDefaults(): Map<String, String> {
        val values = HashMap<String, String>()
        val xml = context.resources.getXml(defaultsResId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (xml.eventType != XmlPullParser.END_DOCUMENT) {
            when (xml.eventType) {
                XmlPullParser.START_TAG -> tag = xml.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = xml.text
                    "value" -> value = xml.text
                }
                XmlPullParser.END_TAG -> {
                    if (xml.name == "entry" && key != null && value != null) values[key!!] = value!!
                    if (xml.name == "entry") {
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            xml.next()
        }
        return values
    }

    companion object {
        const val PUBLISHED = "remote_config_published"
        const val ACTIVE = "remote_config_active"
    }
}
