package app.callfilter

import auth.storage.TokenStore
import com.quavidex.api.data.api.v2.AuthenticationApi
import com.quavidex.api.data.dao.AuthenticationDao
import com.quavidex.api.data.dto.v2.AuthenticationTokenResponseDTO
import com.quavidex.api.data.dto.v2.CompanionSdkGrantDTO
import com.quavidex.api.data.dto.v2.CompanionSdkRefreshGrantDTO
import com.quavidex.api.data.dto.v2.GrantDTO
import com.quavidex.api.data.dto.v2.GrantsDTO
import com.quavidex.api.data.model.TokenInfo
import logging3.Logs as Logger2
import retrofit2.Response
import token.OidcTokenProvider

class AuthenticationRepository(
    val api: AuthenticationApi,
    val encSharedPref: TokenStore,
    val oidcToken: OidcTokenProvider,
    authListener: CallLogMarker?,
) : AuthenticationDao {

    val authResultListener: AuthResultListener? = authListener

    override fun getAuthToken(): ip0.l_2<AuthenticationTokenResponseDTO> = getAuthToken(true, false)

    override fun getAuthToken(clearTokens: Boolean, forceRefresh: Boolean): ip0.l_2<AuthenticationTokenResponseDTO> {

        val currentToken = encSharedPref.authenticationToken
        val prefs = encSharedPref.prefs
        if (!forceRefresh) {
            // Reuse the saved token while it has not expired
            if (System.currentTimeMillis() < prefs.getLong("TOKEN_EXP_TTL", 0L)
                && !currentToken.isNullOrEmpty()) {
                // The check above guarantees a non-empty token, so the !! cannot fire. This cached
                // result carries no grantInfos and skips doOnNext, so nothing is re-saved and the
                // listener is not called.
                return currentToken?.let { token ->
                    ip0.l_2.just(
                        AuthenticationTokenResponseDTO().apply {
                            accessToken = token
                            grantInfos = emptyList()
                        },
                    )
                }!!
            }
        }

        // This runs before the refresh keys are read, so anything it removes is not used for the
        // grant.
        if (clearTokens) encSharedPref.clearTokens()

        val defaultRefreshToken = prefs.getString("HIYA_USER_REFRESH_TOKEN_KEY", "")

        val grantObs: ip0.l_2<GrantDTO> = when {
            // A refresh grant is used whenever either refresh key holds a value. An OIDC grant is
            // used only when both are empty.
            !prefs.getString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "").isNullOrEmpty() || !defaultRefreshToken.isNullOrEmpty() -> {
                var refreshToken = prefs.getString("HIYA_USER_REFRESH_TOKEN_KEY", "")
                val encryptedRefreshToken = prefs.getString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "")

                val rToken = when {
                    !encryptedRefreshToken.isNullOrEmpty() -> encryptedRefreshToken?.let { encSharedPref.decrypt(it) }
                        .also { decryptedToken ->
                            if (decryptedToken.isNullOrEmpty()) {
                                Logger2.error(
                                    "b",
                                    IllegalStateException(),
                                    "Refresh Token is null after decryption.",
                                )
                            }
                        }

                    else -> {
                        Logger2.error(
                            "b",
                            IllegalStateException(),
                            "EncryptedRefreshToken Token is empty/null....",
                        )
                        null
                    }
                }

                // The decrypted token wins over the plain one. If neither yields a value, an empty
                // string is sent as the refresh token.
                if (!rToken.isNullOrEmpty()) refreshToken = rToken

                ip0.l_2.just<GrantDTO>(CompanionSdkRefreshGrantDTO(refreshToken ?: ""))
            }

            else -> {
                // The OIDC token is fetched and checked right here, outside the chain below. An
                // empty token therefore throws IllegalArgumentException directly to the caller,
                // and onErrorResumeNext never rewraps it.
                ip0.l_2.just<GrantDTO>(CompanionSdkGrantDTO(
                    oidcToken.getOIDCToken()
                        .apply { require(isNotEmpty()) { "OIDC token cannot be empty." } },
                ))
            }
        }

        // Any failure from the call is replaced by an IllegalStateException that carries only the
        // cause's message.
        return grantObs.observeOn(eq0.a_2.b)
            .map { grant -> GrantsDTO(arrayOf(grant)) }
            .flatMap { grants -> api.authenticate(grants) }
            .onErrorResumeNext { t: Throwable ->
                ip0.l_2.error<AuthenticationTokenResponseDTO>(
                    IllegalStateException("Failed to get Hiya auth token - ${t.message}"),
                )
            }
            .doOnNext { tokenResponse ->
                encSharedPref.saveAccessToken(tokenResponse.accessToken)
                authResultListener?.onAuthResult(tokenResponse.grantInfos)
            }
    }

    override fun authenticate(grants: GrantsDTO) =  api.authenticate(grants)

    override fun authenticateWithResponse(grants: GrantsDTO): ip0.l_2<Response<AuthenticationTokenResponseDTO>> = api.authenticateWithResponse(grants)

    override fun clearAuthToken() = synchronized(AuthenticationRepository::class.java) {
        encSharedPref.clearTokens()
    }

    override fun getAuthTokenFromPrefs(): String = synchronized(AuthenticationRepository::class.java) {
        encSharedPref.authenticationToken
    }

    override fun getAuthTokenInfoSync(): TokenInfo = throw UnsupportedOperationException("NOOP")

    /**
     * The class lock is held while waiting for the network result. clearAuthToken,
     * getAuthTokenFromPrefs and the refresh-key reset in AuthTokenProvider wait until it finishes.
     */
    override fun getAuthTokenSync(): String = synchronized(AuthenticationRepository::class.java) {
        getAuthToken(true, false).blockingFirst().accessToken
    }

}
