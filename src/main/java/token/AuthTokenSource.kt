package token

/**
 * Gives the companion server's access token, optionally dropping the stored tokens first.
 */
interface AuthTokenSource {
    fun getToken(clearAccessToken: Boolean, clearRefreshToken: Boolean): String?
}
