package standin.carrier

import android.content.Context
import partners.PartnerInfo

/**
 * Stand-in for the carrier's sign-in of the phone's line (the carrier's identity service, which
 * can't be had here): the companion client's carrier partner, whose OpenID Connect token is the
 * one that the line's sign-in left in the "companion" preferences under [TOKEN_KEY]. A line that
 * has not signed in has none, and the companion server's sign-in with it is refused.
 */
class CarrierLinePartner(private val context: Context) : PartnerInfo() {
    override fun id(): String = "examplecarrier"

    override fun getOIDCToken(): String =
        context.getSharedPreferences("companion", Context.MODE_PRIVATE).getString(TOKEN_KEY, null) ?: ""

    companion object {
        const val TOKEN_KEY = "line_oidc_token"
    }
}
