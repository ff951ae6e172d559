package app.evvelia

import com.google.gson.annotations.SerializedName

/**
 * The body of a failed request: its error text.
 */
data class ScanDetail(
    @SerializedName("detail") val detail: String?,
)
