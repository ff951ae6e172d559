/*
 * Maps IdentityDataDTO to and from a JSON object with six keys, using one nullable String adapter
 * for the five text properties and one Boolean adapter for isIdentified. Reading fills locals that
 * start as null and skips unknown keys, then constructs the DTO. Writing emits the six keys in
 * declaration order.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
class IdentityDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityDataDTO>() {
    /**
     * Positions 0 to 5 here are the branch numbers in fromJson, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayLocation", "displayName",
      "cityName", "stateId", "countryName", "isIdentified")

    /**
     * Though named for displayLocation, this adapter also serves displayName, cityName, stateId
     * and countryName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "displayLocation")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isIdentified")

    /**
     * Absent keys leave their property null, and a key given twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): IdentityDataDTO {
        var displayLocation: String? = null
        var displayName: String? = null
        var cityName: String? = null
        var stateId: String? = null
        var countryName: String? = null
        var isIdentified: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> displayLocation = stringAdapter.fromJson(reader)
                1 -> displayName = stringAdapter.fromJson(reader)
                2 -> cityName = stringAdapter.fromJson(reader)
                3 -> stateId = stringAdapter.fromJson(reader)
                4 -> countryName = stringAdapter.fromJson(reader)
                5 -> isIdentified = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value after the unknown name so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IdentityDataDTO(
            displayLocation = displayLocation,
            displayName = displayName,
            cityName = cityName,
            stateId = stateId,
            countryName = countryName,
            isIdentified = isIdentified
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdentityDataDTO?) {
        // A null DTO throws rather than producing JSON null; nullSafe() is the way to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayLocation")
        stringAdapter.toJson(writer, value_.displayLocation)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("cityName")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("stateId")
        stringAdapter.toJson(writer, value_.stateId)
        writer.name("countryName")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("isIdentified")
        booleanAdapter.toJson(writer, value_.isIdentified)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length: 21 for GeneratedJsonAdapter(, 15 for IdentityDataDTO and 1 for
        // the parenthesis.
        return StringBuilder(37)
            .apply {
                append("GeneratedJsonAdapter(")
                append("IdentityDataDTO")
                append(')')
            }.toString()
    }
}
