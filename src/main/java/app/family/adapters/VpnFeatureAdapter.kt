/*
 * Parses the upsell object of the security subscription into Upsell, whose single vpn flag is a
 * nullable boolean. LicenseDetailsAdapter calls it, and writing throws.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VpnFeatureAdapter : Adapter<UserProfileUuidsQuery.Upsell> {
    val RESPONSE_NAMES = listOf("vpn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.Upsell {
        var vpn_: Boolean? = null
        // Stops on the first selectName result other than 0, so vpn remains null if the field is
        // absent or JSON null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> vpn_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.Upsell(
                vpn = vpn_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.Upsell) {
        throw UnsupportedOperationException()
    }
}
