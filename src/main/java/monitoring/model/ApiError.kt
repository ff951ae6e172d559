package monitoring.model

import gz.b_2

/**
 * fields is nullable, while message, status and errorCode are always required.
 */
data class ApiError(
    @b_2("message")
    val message: String,

    @b_2("status")
    val status: Int,

    @b_2("errorCode")
    val errorCode: String,

    @b_2("fields")
    val fields: List<String>?,
)
