/*
 * Reads and writes UploadStatusResponseDTO, whose single status property defaults to an empty
 * string in Kotlin. fromJson records in a bit mask which constructor parameters were read. When
 * status was present it calls the primary constructor directly; otherwise it calls the synthetic
 * defaults constructor by reflection so the default applies. toJson always writes the status key
 * and rejects a null DTO.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [UploadStatusResponseDTO].
 */
internal class UploadStatusResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadStatusResponseDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uploadStatus"
        )

    @Volatile
    private var constructorRef: Constructor<UploadStatusResponseDTO>? = null

    override fun fromJson(reader: JsonReader): UploadStatusResponseDTO {
        var uploadStatus: String? = null

        reader.beginObject()
        // Each set bit marks a parameter that still needs its default; -1 sets every bit before
        // anything is read.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uploadStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "uploadStatus",
                                "status",
                                reader
                            )
                    // Clear bit 0: the first parameter was read, so its default is not used.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Names not in options, together with their values, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return  when {
            // 0xfffffffe.toInt() is -2, the mask once status was read, as for
            // {"status":"BulkUploadCompleted"}; any other mask, such as -1 for {}, goes to the
            // reflective branch.
            mask0 == 0xfffffffe.toInt() -> {
                if(uploadStatus==null){throw NullPointerException("null cannot be cast to non-null type kotlin.String")}
                UploadStatusResponseDTO(uploadStatus)
            }
             else -> {
                // Missing values are filled in by the synthetic defaults constructor.
                val localConstructor: Constructor<UploadStatusResponseDTO> = constructorRef
                    ?: UploadStatusResponseDTO::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also{ constructorRef = it }
                // The mask tells the synthetic constructor which parameters to default: for {} it
                // passes null with mask -1, so uploadStatus becomes "". The trailing null fills
                // the DefaultConstructorMarker slot.
                localConstructor.newInstance(
                    uploadStatus,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UploadStatusResponseDTO?) {
        if(value_==null){ throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.uploadStatus)
        writer.endObject()
    }

    override fun toString(): String =
        buildString("GeneratedJsonAdapter(UploadStatusResponseDTO)".length) {
            append("GeneratedJsonAdapter(UploadStatusResponseDTO)")
        }
}
