/*
 * Parses the data object of RenameDeviceMutation into RenameDeviceData, handing the renameDevice
 * field to OkResultAdapter. Writing it back is unsupported.
 */
package app.family.adapters

import app.jaltatia.RenameDeviceMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RenameDeviceMutationAdapter :
        Adapter<RenameDeviceMutation.RenameDeviceData> {
    val RESPONSE_NAMES = listOf("renameDevice")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RenameDeviceMutation.RenameDeviceData {
        var renameDevice_: RenameDeviceMutation.RenameResult? = null
        // Stops at the first selectName result other than 0, which is the index of "renameDevice".
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() lets OkResultAdapter read inside the nested object, and nullable()
                // intercepts a JSON null first, so renameDevice stays null when the field is null
                // or missing.
                0 -> renameDevice_ = OkResultAdapter.obj().nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RenameDeviceMutation.RenameDeviceData(
                renameDevice = renameDevice_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RenameDeviceMutation.RenameDeviceData) {
        throw UnsupportedOperationException()
    }
}
