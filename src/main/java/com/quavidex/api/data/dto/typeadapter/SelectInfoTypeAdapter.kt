/*
 * Reads a select-info JSON object into a HiyaSelectInfoDTO, taking partnerId and
 * partnerDisplayName and skipping every other key; write emits the value's toString as a string.
 */
package com.quavidex.api.data.dto.typeadapter

import com.quavidex.api.data.dto.v2.HiyaSelectInfoDTO

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

class SelectInfoTypeAdapter : TypeAdapter<HiyaSelectInfoDTO>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): HiyaSelectInfoDTO {
        reader.beginObject()
        // The DTO is created before the loop, so keys absent from the JSON leave its fields at
        // their defaults, and an empty object still yields a non-null instance.
        val selectInfo = HiyaSelectInfoDTO()
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.NAME) {
                continue
            }
            when (reader.nextName()) {
                "partnerId" -> selectInfo.partnerId = reader.nextString()
                "partnerDisplayName" -> selectInfo.partnerDisplayName = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return selectInfo
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: HiyaSelectInfoDTO?) {
        if (value == null) {
            writer?.nullValue()
        } else {
            writer?.value(value.toString())
        }
    }
}
