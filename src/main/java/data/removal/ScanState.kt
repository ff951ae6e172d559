package data.removal

/**
 * Only lastScanStartedDate may be null; the two flags and three counts always hold a value.
 */
data class ScanState(
    @gz.b_2("lastScanStartedDate")
    var lastScanStartedDate: String?,
    @gz.b_2("scanInProgress")
    var scanInProgress: Boolean,
    @gz.b_2("removalInProgress")
    var removalInProgress: Int,
    @gz.b_2("removed")
    var removed: Int,
    @gz.b_2("found")
    var found: Int
) {
    override fun toString(): String =
        "cancel(getIdprot=$lastScanStartedDate, casWaiters=$scanInProgress, cancel=$removalInProgress, " +
            "getProgressForWorkSpecId=$removed, setY=$found)"
}
