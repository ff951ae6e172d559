/*
 * Refresh-token outcome: client id, refresh token and validity-window strings, or an optional
 * failure cause and message.
 */
package app.elrelor

sealed class RefreshTokenResult {
    data class Success(
        val clientId: String,
        val refreshToken: String,
        val validFrom: String,
        val validTill: String
    ) : RefreshTokenResult()
    data class Error(val error: Throwable? = null, val errorMessage: String? = null) : RefreshTokenResult()
}
