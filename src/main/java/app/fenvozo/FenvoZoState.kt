/*
 * Holds the texts feature status. It defaults to NOT_AVAILABLE, and each status carries a
 * lowercase string value.
 */
package app.fenvozo

data class FenvoZoState(
    val status: FenvoZoStatus = FenvoZoStatus.NOT_AVAILABLE,
) {
    enum class FenvoZoStatus(val value: String) {
        NOT_AVAILABLE("not available"),
        PENDING("pending"),
        BLOCKED("blocked"),
        ALLOWED("allowed")
    }
}
