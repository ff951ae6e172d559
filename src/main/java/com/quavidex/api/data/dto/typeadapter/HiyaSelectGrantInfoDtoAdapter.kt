/*
 * Gson adapter for HiyaSelectGrantInfoDTO that writes a non-null value as the JSON string of its
 * toString and a null value as JSON null.
 */
package com.quavidex.api.data.dto.typeadapter

import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfoDTO

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.io.IOException

class HiyaSelectGrantInfoDtoAdapter : TypeAdapter<HiyaSelectGrantInfoDTO>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: HiyaSelectGrantInfoDTO?) {
        if (value == null) {
            writer?.nullValue()
        } else {
            writer?.value(value.toString())
        }
    }

    override fun read(reader: JsonReader?): HiyaSelectGrantInfoDTO? {
        return null
    }
}
