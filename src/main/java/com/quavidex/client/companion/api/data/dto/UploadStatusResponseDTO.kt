package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
* Represents a response object containing the status of the contact upload.
* */
@JsonClass(generateAdapter = true)
data class UploadStatusResponseDTO (
    @Json(name = "status")
    val uploadStatus: String = ""
) {
    /**
     * Enum names differ from the wire strings: UNREQUESTED stands for "BulkUploadNotCompleted", so
     * compare by value, not name.
     */
    enum class BulkUploadStatus2(val value: String) {
        COMPLETED("BulkUploadCompleted"),
        PROCESSING("BulkUploadProcessing"),
        UNREQUESTED("BulkUploadNotCompleted")
    }
}
