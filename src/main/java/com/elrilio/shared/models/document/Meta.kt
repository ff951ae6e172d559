/*
 * Holds serializable metadata for a document: its type label, optional creation and update dates,
 * optional free-form JSON properties and a flag for skipped validation.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.models.LongDateSerializer
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import java.util.Date

/**
 * The opt-in is required by the experimental EncodeDefault, which writes both dates to the output
 * even when they still hold their null defaults.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Meta(
    val type: String,
    @EncodeDefault
    @Serializable(with = LongDateSerializer::class)
    val createdAt: Date? = null,
    @EncodeDefault
    @Serializable(with = LongDateSerializer::class)
    val updatedAt: Date? = null,
    val uniqueProperties: JsonObject? = null,
    val skippedValidation: Boolean = false
)
