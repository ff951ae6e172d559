/*
 * Maps a JSON object onto ReputationDataDTO and back using three keys. fromJson matches each key
 * against options, passes the value to that key's adapter, and builds the DTO from the collected
 * locals once the object ends. toJson writes spamScore, spamType and topSpamCategory in that
 * order. Unlisted keys are skipped, and absent ones leave their field null.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReputationDataDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReputationDataDTO>() {
    /**
     * Positions 0 to 2 here are the branch numbers in fromJson, so the two must change together.
     */
    private val options = JsonReader.Options.of("spamScore", "spamType", "topSpamCategory")

    private val nullableSpamScoreAdapter =
            moshi.adapter<ReputationDataDTO.SpamScore?>(ReputationDataDTO.SpamScore::class.java, emptySet(), "spamScore")

    private val nullableSpamTypeAdapter =
            moshi.adapter<ReputationDataDTO.SpamType?>(ReputationDataDTO.SpamType::class.java, emptySet(), "spamType")

    /**
     * Using Integer rather than int lets topSpamCategory stay null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "topSpamCategory")

    override fun fromJson(reader: JsonReader): ReputationDataDTO {
        var spamScore: ReputationDataDTO.SpamScore? = null
        var spamType: ReputationDataDTO.SpamType? = null
        var topSpamCategory: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> spamScore = nullableSpamScoreAdapter.fromJson(reader)
                1 -> spamType = nullableSpamTypeAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                2 -> topSpamCategory = nullableIntAdapter.fromJson(reader)
                else -> {
                    continue
                }
            }
        }
        reader.endObject()
        return ReputationDataDTO(
                spamScore = spamScore,
                spamType = spamType,
                topSpamCategory = topSpamCategory
        )
    }

    override fun toJson(writer: JsonWriter, value: ReputationDataDTO?) {
        if (value == null) {
            // A null DTO is refused here; callers writing nullable values must call nullSafe() on
            // this adapter, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("spamScore")
        nullableSpamScoreAdapter.toJson(writer, value.spamScore)
        writer.name("spamType")
        nullableSpamTypeAdapter.toJson(writer, value.spamType)
        writer.name("topSpamCategory")
        nullableIntAdapter.toJson(writer, value.topSpamCategory)
        writer.endObject()
    }

    /**
     * 39 is the exact label length: 21 for the prefix, 17 for ReputationDataDTO and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReputationDataDTO").append(')')
    }
}
