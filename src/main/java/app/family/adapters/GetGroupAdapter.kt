/*
 * Parses the top-level data object of UserProfileUuidsQuery, whose only field, getGroup, is handed
 * to FamilyAdapter.
 */
package app.family.adapters

import app.jaltatia.UserProfileUuidsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object GetGroupAdapter : Adapter<UserProfileUuidsQuery.Data> {
    val RESPONSE_NAMES = listOf("getGroup")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfileUuidsQuery.Data {
        var getGroup_: UserProfileUuidsQuery.GetGroup? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() makes FamilyAdapter read inside the nested object, and nullable() turns a
                // JSON null into a null getGroup without calling FamilyAdapter.
                0 -> getGroup_ = FamilyAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserProfileUuidsQuery.Data(
                getGroup = getGroup_
        )
    }

    /**
     * Only parsing is supported; serializing the data throws.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfileUuidsQuery.Data) {
        throw UnsupportedOperationException()
    }
}
