/*
 * Turns each controller snapshot into WebView settings, or into null when none can be built.
 * SettingsFlow wraps every collector in a SettingsCollector, which decodes the snapshot's relay
 * environment lookup into EnvironmentUrls and forwards the result downstream, one emission per
 * upstream value.
 */
package app.vault2

import app.state7.Snapshot
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.shared.models.EnvironmentUrls
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Settings for the in-app WebView UI, derived from the controller's snapshot (relay + categories). */
internal class SettingsFlow(private val upstream: Flow<Snapshot>) : Flow<PasswordManagerSDKSettings?> {

    override suspend fun collect(collector: FlowCollector<PasswordManagerSDKSettings?>) {
        upstream.collect(SettingsCollector(collector))
    }

    /**
     * It is declared over Snapshot? yet accepted by the collect of a Flow<Snapshot>, because
     * FlowCollector is contravariant in its type.
     */
    private class SettingsCollector(
        private val downstream: FlowCollector<PasswordManagerSDKSettings?>
    ) : FlowCollector<Snapshot?> {

        override suspend fun emit(value: Snapshot?) {
            val snapshot = value
            val settings = if (snapshot == null) {
                null
            } else {
                var environments: Map<String, EnvironmentUrls>? = null
                val lookup = snapshot.relay?.environments?.lookup
                if (lookup != null) {
                    try {
                        // The string map is lifted into a JsonObject of primitives so the shared
                        // JSON instance can decode it. A lookup the serializer rejects throws, and
                        // the catch turns that into null settings instead of failing the flow.
                        val urls = VaultActivationManager.json.value.decodeFromJsonElement(
                            EnvironmentUrls.serializer(),
                            JsonObject(lookup.mapValues<String, String, JsonElement> { JsonPrimitive(it.value) })
                        )
                        environments = mapOf("default" to urls)
                    } catch (_: Exception) {
                        environments = null
                    }
                }
                if (environments != null) {
                    PasswordManagerSDKSettings(
                        environments,
                        VaultActivationManager.categories,
                        "telteno",
                        true
                    )
                } else {
                    null
                }
            }
            downstream.emit(settings)
        }
    }
}
