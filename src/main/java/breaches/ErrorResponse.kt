package breaches

import gz.b_2

/**
 * Every field defaults to null, so ErrorResponse() with no arguments is valid.
 */
data class ErrorResponse(
    @b_2("code")
    val code: String? = null,
    @b_2("message")
    val message: String? = null,
    @b_2("status")
    val status: String? = null
) {}
