/*
 * Parses the renameDevice result object into RenameResult, whose single ok flag stays null when
 * the field is absent or JSON null. RenameDeviceMutationAdapter invokes it, and writing throws.
 */
package app.family.adapters

import app.jaltatia.RenameDeviceMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OkResultAdapter : Adapter<RenameDeviceMutation.RenameResult> {
    val RESPONSE_NAMES = listOf("ok")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RenameDeviceMutation.RenameResult {
        var ok_: Boolean? = null
        // Loops until selectName returns something other than 0, so if "ok" appears more than
        // once, the last value read is kept.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> ok_ = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RenameDeviceMutation.RenameResult(
                ok = ok_
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RenameDeviceMutation.RenameResult) {
        throw UnsupportedOperationException()
    }
}
