/*
 * Obtains, caches, refreshes and clears provisioning access tokens. A token comes either from the
 * snap-token path or from AccessTokenStore. On the snap-token path, snapTokenProvider fetches
 * parameters and snapTokenSource maps them to a token request. A token from AccessTokenStore is
 * refreshed through ProvisioningClient once it has expired. Each success of getAccessToken and
 * getStoredAccessToken is written back by storeTokens, and storeTokens and clearTokens publish
 * TRUE or FALSE on authState. fetchAccessToken tries its sources in order and keeps the first
 * token that passes the validity check. Logouts clear storage only after execute has subscribed to
 * logoutSignal.
 */
package provisioning;

import app.auth.AccessTokenStore;
import app.auth.token.AccessTokenInfo;
import app.init2.Callback;
import app.network.result.ResultMapper;
import app.network.result.ResultSource;
import auth.TokenProvider;
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException;
import com.peltara.shaded.slf4j.Logger;
import eligibility.StatusCode;
import com.peltara.shaded.slf4j.LoggerFactory;
import mapping.TokenMapper;
import rx.Observable;
import secureprefs.SecurePreferenceCache;
import subjects.AuthDataSubject;

public final class AccessTokenManager implements Callback, TokenProvider {

    /**
     * Shared mapper applied at the end of fetchAccessToken to turn the chosen token object into
     * the emitted String.
     */
    public static final TokenMapper DEFAULT_VALUE = new TokenMapper(0);
    public static final Logger LOG;

    static {
        int loggerInit = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(AccessTokenManager.class.getName());
    }

    public final ProvisioningClient api;
    public final AccessTokenStore storage;
    /**
     * Predicate used by fetchAccessToken's filter; a null or expired token makes it false.
     */
    public final TokenValidityCheck tokenValidator;
    public final AuthDataSubject<Boolean> authState;
    /**
     * Each emission clears the stored tokens, but only once execute has subscribed.
     */
    public final Observable<Void> logoutSignal;
    public final ResultMapper snapTokenSource;
    public final ResultSource snapTokenProvider;
    public final HttpStatusMapper settings;

    public AccessTokenManager(ProvisioningClient api, AccessTokenStore storage, TokenValidityCheck tokenValidator,
                              AuthDataSubject<Boolean> authState, Observable<Void> logoutSignal, ResultMapper snapTokenSource,
                              ResultSource snapTokenProvider, HttpStatusMapper settings) {
        this.api = api;
        this.storage = storage;
        this.tokenValidator = tokenValidator;
        this.authState = authState;
        this.logoutSignal = logoutSignal;
        this.snapTokenSource = snapTokenSource;
        this.snapTokenProvider = snapTokenProvider;
        this.settings = settings;
    }

    /**
     * Null tokens are ignored without touching storage or authState. Expiry, type and timestamp go
     * to plain preferences, while the access and refresh tokens go to the secure cache. The key
     * names must stay in step with clearTokens. TRUE is published only after both stores are
     * written.
     */
    public static void storeTokens(AccessTokenManager manager, AccessTokenInfo tokens) {
        if (tokens != null) {
            AccessTokenStore store = manager.storage;
            store.preferences.edit()
                    .putString("key_access_token_expires_in", tokens.getExpiresIn())
                    .putString("key_access_token_type", tokens.getTokenType())
                    .putLong("key_access_token_timestamp", tokens.getTimestamp())
                    .apply();
            String accessToken = tokens.getAccessToken();
            SecurePreferenceCache cache = store.secureStorage;
            cache.putStringSafe("key_access_token", accessToken);
            cache.putStringSafe("key_refresh_token", tokens.getRefreshToken());
            manager.authState.onNext(Boolean.TRUE);
        }
    }

    /**
     * Matches only a ServiceProvisioningRequestException whose status is the same StatusCode
     * instance as expectedCode; any other throwable, including null, gives false.
     */
    public static boolean hasErrorCode(Throwable error, StatusCode expectedCode) {
        if (error instanceof ServiceProvisioningRequestException) {
            StatusCode code = ((ServiceProvisioningRequestException) error).status;
            return code == expectedCode;
        }
        return false;
    }

    @Override
    public final rx.Single<AccessTokenInfo> getAccessToken() {
        // The snap-token parameters are fetched and mapped into a token request. On failure,
        // requestNewTokenOnInvalidGrant may run the same fetch and mapping once more. Storing
        // happens after either path succeeds, and any remaining error reaches the subscriber.
        LOG.info("Prov getAccessTokenUsingSnapToken");
        return snapTokenProvider.fetch()
                .flatMap(params -> (rx.Single<AccessTokenInfo>) snapTokenSource.map(params))
                .onErrorResumeNext(this::requestNewTokenOnInvalidGrant)
                .doOnSuccess(tokens -> storeTokens(this, tokens));
    }

    /**
     * INVALID_GRANT and INVALID_CLIENT both go on to fetch a new access token from the snap token
     * provider. Every other error is logged and handed on without a token request.
     */
    private rx.Single<AccessTokenInfo> requestNewTokenOnInvalidGrant(Throwable error) {
        if (hasErrorCode(error, StatusCode.INVALID_GRANT)) {
            LOG.error("Prov INVALID_GRANT so shouldRepeatDeviceAuthentication returns true");
        } else if (hasErrorCode(error, StatusCode.INVALID_CLIENT)) {
            LOG.error("Prov INVALID_CLIENT so shouldRepeatDeviceAuthentication returns true");
        } else {
            LOG.error("Prov error getting access token");
            return rx.Single.error(error);
        }
        // This second attempt has no error handler of its own, so a repeated INVALID_GRANT fails
        // the Single instead of looping.
        return snapTokenProvider.fetch().flatMap(params -> (rx.Single<AccessTokenInfo>) snapTokenSource.map(params));
    }

    /**
     * Removes exactly the keys storeTokens writes, then publishes FALSE, even when nothing was
     * stored.
     */
    public final void clearTokens() {
        AccessTokenStore store = this.storage;
        store.preferences.edit()
                .remove("key_access_token_expires_in")
                .remove("key_access_token_type")
                .remove("key_access_token_timestamp")
                .apply();
        SecurePreferenceCache cache = store.secureStorage;
        cache.remove("key_access_token");
        cache.remove("key_refresh_token");
        this.authState.onNext(Boolean.FALSE);
    }

    // Emits the access token of the first valid token from the three sources, in order.
    public final rx.Single<String> fetchAccessToken(boolean forceRefresh) {
        // With forceRefresh the first source is a Single of null, which the validity filter
        // rejects, so the raw stored token is skipped. Without it, the raw stored token is read
        // without refresh, and if valid it wins without being stored again.
        rx.Single fetchFirst = forceRefresh ? rx.internal.util.ScalarSynchronousSingle.create(null) :
                rx.Single.fromCallable(storage::getAccessToken);
        rx.Single<AccessTokenInfo> storedToken = getStoredAccessToken();
        rx.Single<AccessTokenInfo> snapToken = getAccessToken();
        // concatMap subscribes to each source only after the previous one completes, so a valid
        // earlier token means later sources are never subscribed. If none of the three yields a
        // valid token, single() on the empty stream signals NoSuchElementException. An error
        // handed on by getStoredAccessToken ends the chain at once.
        return Observable.from(
                new Object[]{
                        fetchFirst.toObservable(),
                        storedToken.toObservable(),
                        snapToken.toObservable()
                }
        )
                .concatMap(source -> (Observable<AccessTokenInfo>) source)
                .filter(token -> (Boolean) tokenValidator.call(token))
                .take(1)
                .single()
                .toSingle()
                .map(DEFAULT_VALUE);
    }

    /**
     * Reads the stored token, refreshes it if expired and turns auth-type failures into null. Any
     * non-null token that results is stored. A null result passes through, so fetchAccessToken
     * moves on to the snap-token source.
     */
    public final rx.Single<AccessTokenInfo> getStoredAccessToken() {
        return rx.Single.<AccessTokenInfo>fromCallable(storage::getAccessToken)
                .flatMap(this::refreshWhenExpired)
                .onErrorResumeNext(this::onRefreshAccessTokenErrorResumeNext)
                .doOnSuccess(tokens -> storeTokens(this, tokens));
    }

    /**
     * A stored token that is still valid is kept; an expired one is refreshed with its refresh
     * token; none gives null, so the next source decides.
     */
    private rx.Single<AccessTokenInfo> refreshWhenExpired(AccessTokenInfo stored) {
        // Under the validity check, an expires_in of "0" never expires and an unparsable one
        // expires one second before its timestamp. For example, timestamp 1,000,000 ms with "3600"
        // is kept until 4,600,000 ms.
        if (stored == null || TokenValidityCheck.isTokenValid(stored)) {
            return rx.Single.just(stored);
        }
        // fromCallable defers the refresh call until subscription; an exception from it reaches
        // onRefreshAccessTokenErrorResumeNext.
        return rx.Single.fromCallable(() -> api.refreshAccessToken(stored.getRefreshToken()));
    }

    /**
     * Order matters: the auth (4xx) and INVALID_GRANT branches clear stored tokens, INVALID_CLIENT
     * keeps them, and all three give null. Only the last branch hands the throwable on.
     */
    private rx.Single<AccessTokenInfo> onRefreshAccessTokenErrorResumeNext(Throwable throwable) {
        // Also reached for errors from the storage read itself, not only from the refresh.
        // isAuthError is checked first, so a 400/401/403/419 response clears tokens whatever its
        // status code.
        if (isAuthError(throwable)) {
            LOG.error("Prov refresh token error : 4xx error, clear access token from storage");
            clearTokens();
            return rx.Single.just(null);
        } else if (hasErrorCode(throwable, StatusCode.INVALID_GRANT)) {
            LOG.error("Prov refresh token error : INVALID_GRANT, clear access token from storage");
            clearTokens();
            return rx.Single.just(null);
        } else if (hasErrorCode(throwable, StatusCode.INVALID_CLIENT)) {
            LOG.error("Prov refresh token error : INVALID_CLIENT");
            return rx.Single.just(null);
        }
        LOG.error("Prov onRefreshAccessTokenErrorResumeNext: error refreshing token", throwable);
        return rx.Single.error(throwable);
    }

    @Override
    public final void execute() {
        // A logout drops the stored tokens.
        Observable<Void> logoutObservable = this.logoutSignal;
        logoutObservable.subscribe(ignored -> clearTokens());
    }

    /**
     * Judges by the numeric errorCode field, unlike hasErrorCode, which compares the status field.
     * Codes outside these four, and other exception types, give false.
     */
    public final boolean isAuthError(Throwable error) {
        if (error instanceof ServiceProvisioningRequestException) {
            int code = ((ServiceProvisioningRequestException) error).errorCode;
            return code == 400 || code == 401 || code == 403 || code == 419;
        }
        return false;
    }
}
