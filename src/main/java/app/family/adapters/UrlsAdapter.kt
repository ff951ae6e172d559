/*
 * Parses the actionUrls object of the password subscription into PasswordActionUrls, reading
 * purchaseUrl and helpUrl as nullable strings. TrialLicenseAdapter calls it, and writing is
 * unsupported.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UrlsAdapter : Adapter<UserProfileUuidsQuery.PasswordActionUrls> {
    /**
     * Index 0 is purchaseUrl and index 1 is helpUrl; these are the values the when branches below
     * test.
     */
    val RESPONSE_NAMES = listOf("purchaseUrl", "helpUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.PasswordActionUrls {
        var purchaseUrl_: String? = null
        var helpUrl_: String? = null
        // Runs until selectName returns anything but 0 or 1. A URL that never appears, or is JSON
        // null, stays null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> purchaseUrl_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> helpUrl_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.PasswordActionUrls(
                purchaseUrl = purchaseUrl_,
                helpUrl = helpUrl_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.PasswordActionUrls) {
        throw UnsupportedOperationException()
    }
}
