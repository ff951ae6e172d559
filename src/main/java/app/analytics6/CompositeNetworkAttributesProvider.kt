/*
 * Merges the attribute maps of several config sources into one and combines their change streams.
 * Each read of params or fields builds a fresh map by walking the providers in the set's iteration
 * order.
 */
package app.analytics6

import rx.Observable

class CompositeNetworkAttributesProvider(
    private val providers: Set<ConfigSource>
) : ConfigSource {

    override val params: LinkedHashMap<AnalyticsAttribute, Any>
        get() {
            val map = linkedMapOf<AnalyticsAttribute, Any>()

            providers.forEach { provider ->
                val items = provider.params
                for ((key, value) in items) {
                    // A key present in several providers keeps the value from the last provider
                    // iterated.
                    map[key] = value
                }
            }

            return map
        }

    override val fields: LinkedHashMap<AnalyticsAttribute, Any>
        get() {
            val map = linkedMapOf<AnalyticsAttribute, Any>()

            providers.forEach { provider ->
                val items = provider.fields
                for ((key, value) in items) {
                    map[key] = value
                }
            }

            return map
        }

    override fun observeChanges(): Observable<Void?> {
     // Emits whenever any provider emits; an empty set gives a stream that completes without
     // emitting.
     return Observable.from(providers).map { provider -> provider.observeChanges() }.flatMap { it }

    }
}
