/*
 * Reads and writes UploadContactResponseDTO as a JSON object with keys transactionId,
 * invalidAnonymizedContacts and totalFailure, each of which may be missing or null. fromJson scans
 * the names once, hands each known value to the adapter for its type and skips unknown names. It
 * then builds the DTO from whatever was found after the object closes. toJson writes the three
 * keys in that order and throws on a null DTO.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [UploadContactResponseDTO].
 */
internal class UploadContactResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadContactResponseDTO>() {
    /**
     * Positions 0 to 2 here are the values selectName yields in fromJson, so reordering them needs
     * the when branches changed too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "transactionId",
            "invalidAnonymizedContacts",
            "totalFailure",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "transactionId",
        )

    /**
     * The parameterized List<String> type makes Moshi resolve a collection adapter whose elements
     * go through its String adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "invalidAnonymizedContacts",
        )
    /**
     * The boxed java.lang.Boolean type is used so JSON null can come back as null; Moshi's
     * primitive boolean adapter does not accept null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "totalFailure",
        )

    override fun fromJson(reader: JsonReader): UploadContactResponseDTO {
        var transactionId: String? = null
        var invalidAnonymizedContacts: List<String>? = null
        var totalFailure: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key repeated in the input keeps its last value, since each branch simply
                // overwrites its local.
                0 -> transactionId = stringAdapter.fromJson(reader)
                1 -> invalidAnonymizedContacts = listOfStringAdapter.fromJson(reader)
                2 -> totalFailure = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UploadContactResponseDTO(
            transactionId = transactionId,
            invalidAnonymizedContacts = invalidAnonymizedContacts,
            totalFailure = totalFailure,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadContactResponseDTO?) {
        if(value_==null){ throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("invalidAnonymizedContacts")
        listOfStringAdapter.toJson(writer, value_.invalidAnonymizedContacts)
        writer.name("totalFailure")
        booleanAdapter.toJson(writer, value_.totalFailure)
        writer.endObject()
    }

    override fun toString(): String =
        buildString("GeneratedJsonAdapter(UploadContactResponseDTO)".length) {
            append("GeneratedJsonAdapter(UploadContactResponseDTO)")
        }
}
