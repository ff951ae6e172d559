package partners

import token.OidcTokenProvider

/**
 * The carrier partner the companion client works for: its id, and the OpenID Connect token of
 * the signed-in line when the partner signs lines in.
 */
abstract class PartnerInfo : OidcTokenProvider {
    abstract fun id(): String

    /** A partner that signs no line in has no token; a sign-in with it is refused. */
    override fun getOIDCToken(): String = ""
}
