/*
 * Obtains access tokens for the companion API, either by reusing a stored unexpired token or by
 * sending one grant to AuthenticationApi. A stored refresh token yields a refresh grant, with the
 * decrypted encrypted copy preferred over the plain one. With no refresh token, the OIDC token
 * yields the grant instead. Each successful response rewrites the expiry, access token and refresh
 * token in TokenStore's preferences and is then passed to the optional CallLogMarker. The sync
 * methods serialize on the class object, a lock shared by every instance of this class and by
 * AuthTokenProvider.
 */
package app.callfilter

import auth.storage.TokenStore
import com.quavidex.api.data.api.v2.AuthenticationApi
import com.quavidex.api.data.dao.AuthenticationDao
import com.quavidex.api.data.dto.v2.AuthenticationTokenResponseDTO
import com.quavidex.api.data.dto.v2.CompanionSdkGrantDTO
import com.quavidex.api.data.dto.v2.CompanionSdkRefreshGrantDTO
import com.quavidex.api.data.dto.v2.GrantDTO
import com.quavidex.api.data.dto.v2.GrantsDTO
import com.quavidex.api.data.dto.v2.TokenGrantInfo
import com.quavidex.api.data.model.TokenInfo
import logging3.Logs as Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import java.util.concurrent.TimeUnit
import token.OidcTokenProvider

class AuthenticationRepository(
    val api: AuthenticationApi,
    val encSharedPref: TokenStore,
    val oidcToken: OidcTokenProvider,
    authListener: CallLogMarker?,
) : AuthenticationDao {

    val authResultListener: CallLogMarker? = authListener

    /**
     * Defaults to clearing TokenStore's tokens before any network grant, without forcing a
     * refresh.
     */
    override fun getAuthToken(): Observable<AuthenticationTokenResponseDTO> = getAuthToken(true, false)

    /**
     * The cached path returns without a network call and skips the doOnNext below, so it writes
     * nothing to preferences and does not call the listener.
     */
    override fun getAuthToken(clearTokens: Boolean, forceRefresh: Boolean): Observable<AuthenticationTokenResponseDTO> {

        val currentToken = encSharedPref.accessToken
        val prefs = encSharedPref.prefs
        // A missing expiry reads as 0, so a token with no saved expiry always goes to the network.
        if (!forceRefresh) {
            // Reuse the saved token while it has not expired
            if (System.currentTimeMillis() < prefs.getLong("TOKEN_EXP_TTL", 0L)
                && !currentToken.isNullOrEmpty()) {
                // The cached response carries only the access token and an empty grant info list.
                return currentToken?.let { token ->
                    Observable.just(
                        AuthenticationTokenResponseDTO().apply {
                            accessToken = token
                            grantInfos = emptyList()
                        },
                    )
                }!!
            }
        }

        // Clearing happens after the current token was read and before the refresh entries are
        // read.
        if (clearTokens) encSharedPref.clearTokens()

        val defaultRefreshToken = prefs.getString("HIYA_USER_REFRESH_TOKEN_KEY", "")

        val grantObs: Observable<GrantDTO> = when {
            // If either refresh entry is non-empty the refresh grant is chosen; only when both are
            // empty is the OIDC grant used.
            !prefs.getString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "").isNullOrEmpty() || !defaultRefreshToken.isNullOrEmpty() -> {
                var refreshToken = prefs.getString("HIYA_USER_REFRESH_TOKEN_KEY", "")
                val encryptedRefreshToken = prefs.getString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "")

                // When the decrypted encrypted entry is non-empty it wins; otherwise refreshToken
                // keeps the plain entry. An error is logged when the encrypted entry is empty,
                // even if the plain entry is present.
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

                if (!rToken.isNullOrEmpty()) refreshToken = rToken

                Observable.just<GrantDTO>(CompanionSdkRefreshGrantDTO(refreshToken ?: ""))
            }

            else -> {
                // getOIDCToken and require run while this when is evaluated. An empty OIDC token
                // therefore throws IllegalArgumentException from getAuthToken itself, not as an
                // Observable error, and onErrorResumeNext never sees it.
                Observable.just<GrantDTO>(CompanionSdkGrantDTO(
                    oidcToken.getOIDCToken()
                        .apply { require(isNotEmpty()) { "OIDC token cannot be empty." } },
                ))
            }
        }

        // A failed authenticate call is re-emitted as an IllegalStateException carrying the
        // original message. Because doOnNext sits after that mapping, it runs only on a successful
        // response.
        return grantObs.observeOn(Schedulers.io())
            .map { grant -> GrantsDTO(arrayOf(grant)) }
            .flatMap { grants -> api.authenticate(grants) }
            .onErrorResumeNext { t: Throwable ->
                Observable.error<AuthenticationTokenResponseDTO>(
                    IllegalStateException("Failed to get Hiya auth token - ${t.message}"),
                )
            }
            .doOnNext { tokenResponse ->
                // The expiry is kept as an absolute time, with the access token and the refresh
                // token of the first token grant (sealed when a cipher is at hand).
                prefs.edit().putLong("TOKEN_EXP_TTL", System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(tokenResponse.expiresInSeconds)).apply()
                // The expiry written just above is absolute: an expiresInSeconds of 3600 received
                // at time T ms is stored as T + 3,600,000, which the cache check at the top
                // compares with the current time.
                encSharedPref.storeToken(tokenResponse.accessToken)
                // Only the first TokenGrantInfo is used; without one, the stored refresh token
                // becomes an empty string.
                val refreshToken = tokenResponse.grantInfos.filterIsInstance<TokenGrantInfo>().getOrNull(0)?.refreshToken.orEmpty()
                // If no cipher can be created or encryption yields a blank string, the token is
                // stored in plain form. When the sealed form is stored, the plain entry keeps its
                // old value.
                val sealedRefreshToken = crypto.CipherHelper.create(encSharedPref.encryptionKey)?.encrypt(refreshToken).orEmpty()
                prefs.edit().apply {
                    if (sealedRefreshToken.isNotBlank()) {
                        putString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", sealedRefreshToken)
                    } else {
                        putString("HIYA_USER_REFRESH_TOKEN_KEY", refreshToken)
                    }
                }.apply()
                // The listener receives grant infos only after a network response, never on the
                // cached path.
                authResultListener?.onAuthResult(tokenResponse.grantInfos)
            }
    }

    override fun authenticate(grants: GrantsDTO) =  api.authenticate(grants)

    override fun authenticateWithResponse(grants: GrantsDTO): Observable<Response<AuthenticationTokenResponseDTO>> = api.authenticateWithResponse(grants)

    override fun clearAuthToken() = synchronized(AuthenticationRepository::class.java) {
        encSharedPref.clearTokens()
    }

    override fun getAuthTokenFromPrefs(): String = synchronized(AuthenticationRepository::class.java) {
        encSharedPref.accessToken
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    override fun getAuthTokenInfoSync(): TokenInfo = throw UnsupportedOperationException("NOOP")

    /**
     * Blocks the calling thread until the first token arrives, holding the class-wide lock the
     * whole time. An error from the pipeline is rethrown by blockingFirst.
     */
    override fun getAuthTokenSync(): String = synchronized(AuthenticationRepository::class.java) {
        getAuthToken(true, false).blockingFirst().accessToken
    }

}
