/*
 * Stores the call log list in SharedPreferences as Moshi JSON under CallListType.CALL_LOG. The
 * list adapter is built on first use.
 */
package app.callfilter

import android.content.SharedPreferences
import app.cache3.SharedPrefsCache
import com.quavidex.client.companion.api.data.dto.CallLogDTO
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CallLogPreferences(
    private val moshi: Moshi,
    preferences: SharedPreferences
) : SharedPrefsCache<List<CallLogDTO>>(preferences) {

    private val listType = Types.newParameterizedType(
            List::class.java,
            CallLogDTO::class.java
    )

    private val adapter = lazy {
        moshi.adapter<List<CallLogDTO>>(listType)
    }

    override fun deserialize(string: String): List<CallLogDTO>? {
        // JSON that parses to null, such as "null", reads back as an empty list.
        return adapter.value.fromJson(string) ?: emptyList()
    }

    override fun serialize(data: List<CallLogDTO>): String {
        return adapter.value.toJson(data)
    }

    override fun keys(): CallListType = CallListType.CALL_LOG
}
