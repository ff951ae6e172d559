/*
 * Parses the subscription object of UserProfileUuidsQuery into Subscription, sending "security" to
 * LicenseDetailsAdapter for Security2 and "password" to TrialLicenseAdapter for Password2. Either
 * part is null when absent or JSON null. Writing is unsupported.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SecurityAdapter : Adapter<UserProfileUuidsQuery.Subscription> {
    /**
     * Index 0 is security and index 1 is password, matching the when branches in fromJson.
     */
    val RESPONSE_NAMES = listOf("security", "password")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.Subscription {
        var security_: UserProfileUuidsQuery.Security2? = null
        var password_: UserProfileUuidsQuery.Password2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each nested adapter is wrapped in obj() to read the inner object and in
                // nullable() to accept a JSON null.
                0 -> security_ = LicenseDetailsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> password_ = TrialLicenseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.Subscription(
                security = security_,
                password = password_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.Subscription) {
        throw UnsupportedOperationException()
    }
}
