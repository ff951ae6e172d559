/*
 * Parses the data object of RemoveDeviceMutation, whose single field removeDevice is read by
 * LicenseInfoAdapter into RemoveDeviceData. Serialization is unsupported.
 */
package app.family.adapters

import app.jaltatia.RemoveDeviceMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RemoveDeviceMutationAdapter :
        Adapter<RemoveDeviceMutation.RemoveDeviceData> {
    val RESPONSE_NAMES = listOf("removeDevice")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveDeviceMutation.RemoveDeviceData {
        var removeDevice_: RemoveDeviceMutation.RemoveResult? = null
        // Ends at the first selectName result other than 0.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() has LicenseInfoAdapter consume the nested object's braces, and nullable()
                // returns null for a JSON null without invoking it. As a result, removeDevice is
                // null when the field is null or missing.
                0 -> removeDevice_ = LicenseInfoAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RemoveDeviceMutation.RemoveDeviceData(
                removeDevice = removeDevice_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveDeviceMutation.RemoveDeviceData) {
        throw UnsupportedOperationException()
    }
}
