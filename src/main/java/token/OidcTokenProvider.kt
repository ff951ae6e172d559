package token

/**
 * Gives the carrier's OpenID Connect token that a first companion sign-in is made with.
 */
interface OidcTokenProvider {
    fun getOIDCToken(): String
}
