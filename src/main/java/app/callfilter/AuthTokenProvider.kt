/*
 * Serves access tokens through an AuthenticationRepository that keeps its state in the private
 * "CompanionAuth" preferences. Before fetching, it can clear the stored access token, both
 * refresh-token entries, or both. Every call ends in the blocking getAuthTokenSync, so the calling
 * thread waits for the token.
 */
package app.callfilter

import android.content.Context
import auth.storage.TokenStore
import com.quavidex.api.data.api.v2.AuthenticationApi
import token.AuthTokenSource
import token.OidcTokenProvider

class AuthTokenProvider(
    api: AuthenticationApi,
    context: Context,
    oidcToken: OidcTokenProvider,
    authListener: CallLogMarker?,
) : AuthTokenSource {
    val auth = AuthenticationRepository(
        api,
        TokenStore(context.getSharedPreferences("CompanionAuth", Context.MODE_PRIVATE)),
        oidcToken,
        authListener,
    )

    override fun getToken(
        clearAccessToken: Boolean,
        clearRefreshToken: Boolean,
    ): String? {
        if (clearAccessToken) auth.clearAuthToken()
        if (clearRefreshToken) {
            // Blanking both refresh entries leaves the repository's next network grant to be built
            // from the OIDC token. This class-wide lock is the same one the repository's sync
            // token methods hold.
            synchronized(AuthenticationRepository::class.java) {
                val preferences = auth.encSharedPref.prefs
                val editor = preferences.edit()
                editor.putString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "")
                editor.putString("HIYA_USER_REFRESH_TOKEN_KEY", "")
                editor.apply()
            }
        }
        return auth.getAuthTokenSync()
    }
}
