/*
 * Supplies account state as token request parameters: each call reads the stored referrer and the
 * configured server host, then blocks on a push token refresh before returning them.
 */
package app.registration

import account.AccountStateSource
import app.navigation3.PreferencesHolder
import app.partner.MsisdnTokenMigrator
import app.partner.ReferrerStore
import app.push.token.PushTokenRefresher
import devicesettings.update.TokenRequestParams
import rx.Observable

/**
 * RxJava adapter around [PushTokenRefresher] that emits token request parameters.
 */
class RegistrationSource(
    private val mPushTokenManager: PushTokenRefresher,
    mTokenGenerator: MsisdnTokenMigrator,
    mMsisdnProvider: PreferencesHolder,
    private val mReferrerStore: ReferrerStore,
    private val mServerHost: String) : AccountStateSource {

    override fun getAccountStates(): Observable<TokenRequestParams> = Observable.D {
        // The referrer is read before the refresh runs, so it holds the value stored at that
        // moment.
        val request = TokenRequestParams(
            refferer = mReferrerStore.get(),
            serverHost = mServerHost
        )
        // Blocks the calling thread; if the refresh throws, the request is never returned.
        mPushTokenManager.refreshTokenBlocking()
        return@D request
    }
}
