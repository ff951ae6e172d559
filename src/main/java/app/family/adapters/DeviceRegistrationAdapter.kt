/*
 * Parses one JSON object into UserProfileUuidsQuery.MyUuids, reading type, userUuid, profileUuid
 * and thisDeviceUuid as nullable strings. Writing is unsupported.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeviceRegistrationAdapter : Adapter<UserProfileUuidsQuery.MyUuids> {
    /**
     * Each position in this list is the index selectName returns for that field, so the when
     * branches below must keep the same order.
     */
    val RESPONSE_NAMES = listOf("type", "userUuid", "profileUuid", "thisDeviceUuid")

    /**
     * Fields may arrive in any order: for example "profileUuid" yields index 2 and fills
     * profileUuid_. A field that never appears, or is JSON null, stays null in the result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.MyUuids {
        var type_: String? = null
        var userUuid_: String? = null
        var profileUuid_: String? = null
        var thisDeviceUuid_: String? = null
        // The loop stops on the first selectName result outside 0..3, and the collected values are
        // then returned.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> type_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> userUuid_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> profileUuid_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> thisDeviceUuid_ = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.MyUuids(
                type = type_,
                userUuid = userUuid_,
                profileUuid = profileUuid_,
                thisDeviceUuid = thisDeviceUuid_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.MyUuids) {
        throw UnsupportedOperationException()
    }
}
