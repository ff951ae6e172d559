package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
* Represents the response object after an upload of hashed contacts.
* */
@JsonClass(generateAdapter = true)
data class UploadContactResponseDTO (
    @Json(name = "transactionId")
    val transactionId: String?,
    @Json(name = "invalidAnonymizedContacts")
    val invalidAnonymizedContacts: List<String>?,
    @Json(name = "totalFailure")
    val totalFailure: Boolean?
)
