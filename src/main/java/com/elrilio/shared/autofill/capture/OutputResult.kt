/*
 * Bundles optional captured fill and save requests with a required result payload for
 * serialization.
 */
package com.elrilio.shared.autofill.capture

import kotlinx.serialization.Serializable

@Serializable
data class OutputResult(
    val fillRequest: FillRequestSerializable? = null,
    val saveRequest: FillRequestSerializable? = null,
    val resultData: AutoFillResultData,
)
