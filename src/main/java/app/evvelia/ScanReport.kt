package app.evvelia

import com.google.gson.annotations.SerializedName

/**
 * The URL protection backend's verdict on one URL: the URL it scanned, its verdict ("clean",
 * "malicious", "pu", "undetected" or "unknown"), the site's categories (such as "banking" or
 * "shopping"), its trustworthiness from 1 to 5, whether the verdict is final, and a detail text
 * (set while the URL is still being processed).
 */
data class ScanReport(
    @SerializedName("scanned_url") val scannedUrl: String?,
    @SerializedName("verdict") val verdict: String?,
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("trustworthiness") val trustworthiness: Int?,
    @SerializedName("final") val isFinal: Boolean,
    @SerializedName("detail") val detail: String?,
)
