/*
 * Holds one call category's id, description, display text and status as a serializable value.
 */
package com.peltara.plugin.att.hiya.calls.internal.data

import java.io.Serializable

internal data class HiyaCallCategory(
    val id: HiyaCallCategoryId,
    val description: String,
    val display: String,
    val status: HiyaStatus
) : Serializable
