/*
 * Stores a set of TypedNumberDTO as a JSON string through the SharedPrefsCache serialize and
 * deserialize hooks, using Moshi.
 */
package app.callfilter

import android.content.SharedPreferences
import app.cache3.SharedPrefsCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.quavidex.client.companion.api.data.dto.TypedNumberDTO

abstract class NumberSetPrefsCache(
    private val moshi: Moshi,
    preferences: SharedPreferences,
) : SharedPrefsCache<@JvmSuppressWildcards Set<TypedNumberDTO>>(preferences) {
    private val setType =
        Types.newParameterizedType(Set::class.java, TypedNumberDTO::class.java)
    /**
     * The adapter is created on first use, from the parameterized Set type above.
     */
    private val adapter by lazy {
        moshi.adapter<Set<TypedNumberDTO>>(setType)
    }

    override fun serialize(t: Set<TypedNumberDTO>): String {
        return adapter.toJson(t)
    }

    override fun deserialize(json: String): Set<TypedNumberDTO> {
        // A JSON null becomes an empty set, so callers never get null from here.
        return adapter.fromJson(json) ?: emptySet()
    }
}
