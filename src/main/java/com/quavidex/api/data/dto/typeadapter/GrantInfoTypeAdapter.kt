/*
 * Turns a grant-info JSON object into one of two GrantInfoDTO subclasses, chosen by its type
 * string. read gathers type, ctn, refreshToken and the nested hiyaSelectInfo object in one pass
 * and skips all other keys. It builds the result only after the object is closed, so the order of
 * keys in the JSON does not matter. write emits the value's toString as a JSON string rather than
 * as an object.
 */
package com.quavidex.api.data.dto.typeadapter

import com.quavidex.api.data.dto.v2.GrantInfoDTO
import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfoDTO
import com.quavidex.api.data.dto.v2.HiyaSelectInfoDTO
import com.quavidex.api.data.dto.v2.TokenGrantInfo

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

class GrantInfoTypeAdapter : TypeAdapter<GrantInfoDTO>() {

    /**
     * The nested adapter comes from a plain Gson instance created on first use, so adapters
     * registered on any other Gson instance are not used here.
     */
    private val gson by lazy { Gson() }
    private val selectInfoAdapter: TypeAdapter<HiyaSelectInfoDTO> by lazy { gson.getAdapter(HiyaSelectInfoDTO::class.java) }
    private val selectGrantInfoAdapter: TypeAdapter<HiyaSelectGrantInfoDTO> by lazy { gson.getAdapter(HiyaSelectGrantInfoDTO::class.java) }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): GrantInfoDTO? {
        reader.beginObject()
        // These default to empty strings, so a missing key leaves an empty field, and a missing or
        // unrecognised type makes read return null.
        var type = ""
        var refreshToken = ""
        var ctn = ""
        var infoDto: HiyaSelectInfoDTO? = null
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.NAME) {
                continue
            }
            when (reader.nextName()) {
                "type" -> {
                    type = reader.nextString()
                }
                "ctn" -> ctn = reader.nextString()
                "refreshToken" -> refreshToken = reader.nextString()
                "hiyaSelectInfo" -> infoDto = selectInfoAdapter.read(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // For example, type HiyaJWSGrant with only ctn present gives a TokenGrantInfo whose
        // refreshToken is empty, and FirebaseTokenGrantInfo without hiyaSelectInfo gives a
        // HiyaSelectGrantInfoDTO whose info is null.
        return when (type) {
            "CompanionSDKTokenGrantInfo",
            "AttSnapTokenGrantInfo",
            "AttSnapRefreshTokenGrantInfo",
            "CompanionSDKRefreshTokenGrantInfo",
            "HiyaJWSGrant" -> {
                val token = TokenGrantInfo()
                token.ctn = ctn
                token.refreshToken = refreshToken
                token.type = type
                token
            }
            "FirebaseTokenGrantInfo" -> {
                val selectGrantInfo = HiyaSelectGrantInfoDTO()
                selectGrantInfo.hiyaSelectInfoDTO = infoDto
                selectGrantInfo.type = type
                selectGrantInfo
            }
            else -> null
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: GrantInfoDTO?) {
        if (value == null) {
            writer?.nullValue()
        } else {
            writer?.value(value.toString())
        }
    }
}
