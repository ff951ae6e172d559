package app.evvelia

import com.google.gson.annotations.SerializedName

/**
 * One entry of a validation error (422): the message for one invalid field.
 */
data class ScanError(
    @SerializedName("msg") val msg: String,
)
