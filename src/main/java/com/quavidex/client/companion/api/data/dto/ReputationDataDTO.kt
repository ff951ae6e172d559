/*
 * Holds a reputation verdict decoded from JSON by Moshi: a score and a type as nested enums, plus
 * a top category number, each null when absent.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReputationDataDTO(
    @Json(name = "spamScore")
    val spamScore: SpamScore?,
    @Json(name = "spamType")
    val spamType: SpamType?,
    @Json(name = "topSpamCategory")
    val topSpamCategory: Int?
) {
    /**
     * Each constant carries a mixed-case value string, but toString returns the constant name, so
     * NUISANCE prints as NUISANCE rather than Nuisance.
     */
    enum class SpamType(val value: String) {
        NUISANCE("Nuisance"),
        RISK("Risk"),
        MIXED("Mixed"),
        UNCERTAIN("Uncertain"),
        NOT_SPAM("NotSpam");

        override fun toString(): String = name

        companion object
    }

    /**
     * Constants are declared from HIGH_NOT_SPAM through NEUTRAL to HIGH, so ordinals follow that
     * order; toString yields the name, not value.
     */
    enum class SpamScore(val value: String) {
        HIGH_NOT_SPAM("HighNotSpam"),
        MEDIUM_NOT_SPAM("MediumNotSpam"),
        LOW_NOT_SPAM("LowNotSpam"),
        NEUTRAL("Neutral"),
        LOW("Low"),
        MEDIUM("Medium"),
        HIGH("High");

        override fun toString(): String = name

        companion object
    }
}
