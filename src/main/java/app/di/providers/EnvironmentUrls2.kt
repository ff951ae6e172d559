/*
 * Builds a map of eight named endpoints. It starts from one of two fixed default tables, picked by
 * whether the build is debuggable. Each entry is then passed through the ServiceUrlResolver under
 * its own service key. Callers get the resolver's answer for every key, not the raw defaults.
 */
package app.di.providers

import app.config2.BuildInfo2
import app.evrato.ValueProvider
import app.network.loader.ServiceUrlResolver

/**
 * Picks the CI or production URL defaults depending on the build and lets the
 * discovery URL retriever override each of them by its key.
 */
class EnvironmentUrls2 constructor(
    private val discoveryUrlRetriever: ServiceUrlResolver,
    private val buildConfigWrapper: BuildInfo2
) : ValueProvider<Map<String, String>> {
    /**
     * The map is rebuilt, and every key is resolved again, on each call. Nothing is cached between
     * calls.
     */
    override fun get(): Map<String, String> {
        // Debuggable builds read ciUrls and all others read prdUrls. The choice is made once per
        // call, before any resolution.
        val environmentUrls =
            if (buildConfigWrapper.debuggable) {
                ciUrls
            } else {
                prdUrls
            }

        // Each map key is paired with a separate resolver key, for example "syncUrl" with
        // "elrilio_sdk_sync". Adding an endpoint needs an entry in both tables and a new pair
        // here. The getOrDefault fallback only matters if a table lacks a key, and both tables
        // shown hold all eight keys. The result always has exactly these eight keys, whatever the
        // resolver returns for each.
        return mapOf(
            "userUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_api",
                environmentUrls.getOrDefault("userUrl", "")
            ),
            "syncUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_sync",
                environmentUrls.getOrDefault("syncUrl", "")
            ),
            "wssUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_wss",
                environmentUrls.getOrDefault("wssUrl", "")
            ),
            "notifyUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_notify",
                environmentUrls.getOrDefault("notifyUrl", "")
            ),
            "configUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_config",
                environmentUrls.getOrDefault("configUrl", "")
            ),
            "cdnUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_cdn",
                environmentUrls.getOrDefault("cdnUrl", "")
            ),
            "sentryDsn" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_sentry",
                environmentUrls.getOrDefault("sentryDsn", "")
            ),
            "passwordLeakUrl" to discoveryUrlRetriever.resolveUrl(
                "elrilio_sdk_password_leak",
                environmentUrls.getOrDefault("passwordLeakUrl", "")
            )
        )
    }

    /**
     * Both tables are read-only and shared by every instance. The two differ in their user, sync,
     * websocket, notify, config and CDN hosts, while the sentryDsn and passwordLeakUrl values are
     * identical.
     */
    companion object {
        /**
         * Defaults used when buildConfigWrapper.debuggable is true.
         */
        private val ciUrls: Map<String, String> = mapOf(
            "userUrl" to "https://api.ci.accounts.example",
            "syncUrl" to "https://sync.ci.accounts.example",
            "wssUrl" to "wss://notify.ci.accounts.example",
            "notifyUrl" to "https://notify.ci.accounts.example",
            "configUrl" to "https://cdn-static.passwords.example/settings/config-app.json",
            "cdnUrl" to "https://cdn-static.passwords.example",
            "sentryDsn" to "https://SENTRY_KEY@sentry.passwords.example/PROJECT_ID",
            "passwordLeakUrl" to "https://api.pwnedpasswords.com/range"
        )

        /**
         * Defaults used for non-debuggable builds.
         */
        private val prdUrls: Map<String, String> = mapOf(
            "userUrl" to "https://api.prd.accounts.example",
            "syncUrl" to "https://sync.prd.accounts.example",
            "wssUrl" to "wss://notify.prd.accounts.example",
            "notifyUrl" to "https://notify.prd.accounts.example",
            "configUrl" to "https://cdn.prd.accounts.example/settings/config.json",
            "cdnUrl" to "https://cdn.prd.accounts.example",
            "sentryDsn" to "https://SENTRY_KEY@sentry.passwords.example/PROJECT_ID",
            "passwordLeakUrl" to "https://api.pwnedpasswords.com/range"
        )
    }
}
