/*
 * Access-token outcome: token, expiry and type strings, or an optional failure cause and message.
 */
package app.elrelor

sealed class AccessTokenResult {
    data class Success(
        val accessToken: String,
        val expiry: String,
        val tokentype: String
    ) : AccessTokenResult()
    data class Error(val error: Throwable? = null, val errorMessage: String? = null) : AccessTokenResult()
}
