/*
 * Decodes a byte array as UTF-8 text and parses it with Gson into BreachSummaryWithTTL; malformed
 * JSON surfaces as JsonSyntaxException.
 */
package renritia

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachSummaryWithTTL

/**
 * Static class for parsing breach summary
 */
object BreachSummaryParser {
    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun parseBreachSummary(bs: ByteArray): com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachSummaryWithTTL {
        return Gson().fromJson(String(bs, Charsets.UTF_8), BreachSummaryWithTTL::class.java)
    }
}
