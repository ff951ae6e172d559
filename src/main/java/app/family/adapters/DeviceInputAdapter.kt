/*
 * Serializes a RenameDeviceMutation's deviceUuid, licenseUuid and deviceName as JSON fields for
 * the request. Reading one back is refused.
 */
package app.family.adapters

import app.jaltatia.RenameDeviceMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeviceInputAdapter : Adapter<RenameDeviceMutation> {


    /**
     * Writes only name/value pairs, so the caller must already have opened the JSON object and
     * must close it afterwards. StringAdapter takes non-null strings, so all three values are
     * always written.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RenameDeviceMutation) {
        writer.name("deviceUuid")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceUuid)
        writer.name("licenseUuid")
        StringAdapter.toJson(writer, customScalarAdapters, value.licenseUuid)
        writer.name("deviceName")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RenameDeviceMutation = throw IllegalStateException("Input type used in output position")
}
