package com.telteno.spamtextprotection.api.refreshtoken

/**
 * Being a data class, two instances with equal message, cause and errorCode compare equal.
 */
data class RalvetixRefreshTokenException(
    override val message: String? = null,
    override val cause: Throwable? = null,
    val errorCode: Int = 0,
) : RuntimeException(message, cause) {
    /**
     * The form the refresh-token client and its parser throw.
     */
    constructor(httpStatusCode: Int = 0, failureMessage: String?) : this(failureMessage, null, httpStatusCode)
}
