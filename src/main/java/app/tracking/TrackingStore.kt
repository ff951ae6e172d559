/*
 * Typed key-value store for tracking settings. TrackingStore passes its name and defaults to
 * KeyValueStore, and TrackingKey supplies each key's integer id through Identifiable.
 */
package app.tracking

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.KeyValueStore
import java.util.HashMap

class TrackingStore(context: Context, name: String, defaults: HashMap<TrackingKey, Any>):
    KeyValueStore<TrackingStore.TrackingKey>(context, name, defaults) {

    companion object {}
    enum class TrackingKey(private val id: Int) : Identifiable {
        TRACKING_ALLOWED(0),
        PREVIOUS_HEART_BEAT(1),
        ;
        override fun getId(): Int = id
    }
}
