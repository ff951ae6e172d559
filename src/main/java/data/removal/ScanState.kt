package data.removal

import com.google.gson.annotations.SerializedName

data class ScanState(
    @SerializedName("lastScanStartedDate")
    var lastScanStartedDate: String?,
    @SerializedName("scanInProgress")
    var scanInProgress: Boolean,
    @SerializedName("removalInProgress")
    var removalInProgress: Int,
    @SerializedName("removed")
    var removed: Int,
    @SerializedName("found")
    var found: Int
) {
    /**
     * An absent lastScanStartedDate prints as "null", and the counts appear under tags unrelated
     * to their names.
     */
    override fun toString(): String =
        "cancel(getIdprot=$lastScanStartedDate, casWaiters=$scanInProgress, cancel=$removalInProgress, " +
            "getProgressForWorkSpecId=$removed, setY=$found)"
}
