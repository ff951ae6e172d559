/*
 * Names three bulk upload states; the parcelize plugin generates their Parcelable code.
 */
package com.quavidex.client.companion.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BulkUploadStatus : Parcelable {
    BULK_UPLOAD_COMPLETED,
    BULK_UPLOAD_NOT_COMPLETED,
    BULK_UPLOAD_PROCESSING
}
