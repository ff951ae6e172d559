package data.removal

/**
 * All properties are private, and fields is the only one that may be null.
 */
data class ErrorResponse(
    @gz.b_2("message")
    private var message: String,
    @gz.b_2("status")
    private var status: Int,
    @gz.b_2("errorCode")
    private var errorCode: String,
    @gz.b_2("fields")
    private var fields: List<String>?
) {
    override fun toString(): String =
        "getProgressForWorkSpecId(setY=$message, casWaiters=$status, cancel=$errorCode, getIdprot=$fields)"
}
