package provisioning;

import app.account2.ActionDispatcher;
import app.account3.CallbackDispatcher;
import app.auth.AccessTokenStore;
import app.auth.token.AccessTokenInfo;
import app.bootstrap.DispatchingFunc1;
import app.init2.Callback;
import app.messaging.ErrorResumeFunction;
import app.network.result.ResultMapper;
import app.network.result.ResultSource;
import app.rx.dispatch.CaseDispatcher;
import app.work.tasks.FetchCallable;
import auth.TokenProvider;
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException;
import com.peltara.shaded.slf4j.Logger;
import eligibility.StatusCode;
import functional.IndexedFunction;
import handlers.IndexedAction;
import com.peltara.shaded.slf4j.LoggerFactory;
import mapping.TokenMapper;
import rx.Observable;
import secureprefs.SecurePreferenceCache;
import subjects.AuthDataSubject;

public final class AccessTokenManager implements Callback, TokenProvider {

    /**
     * Shared mapper applied to the chosen token at the end of fetchAccessToken;
     * ServiceEligibilityManager refers to it too.
     */
    public static final TokenMapper DEFAULT_VALUE = new TokenMapper(0);
    public static final Logger LOG;

    static {
        int loggerInit = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(AccessTokenManager.class.getName());
    }

    public final ProvisioningClient api;
    public final AccessTokenStore storage;
    public final TokenValidityCheck tokenValidator;
    public final AuthDataSubject<Boolean> authState;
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
     * A null tokens argument is ignored: nothing is written and authState does not emit. Expiry,
     * type and timestamp go to plain preferences, while both token strings go to the secure cache.
     * TRUE is emitted only after both writes.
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
     * Compares the status by identity. Any other exception type, including null, gives false.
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
        // Logs as soon as the chain is built, not when it runs. fetchAccessToken calls this every
        // time, so the line appears even when an earlier source wins.
        LOG.info("Prov getAccessTokenUsingSnapToken");
        return snapTokenProvider.fetch()
                .h(new IndexedFunction(this.snapTokenSource, 6))
                .l(new CaseDispatcher(this, 7))
                .e(new IndexedAction(this, 5));
    }

    /**
     * Removes exactly the keys storeTokens writes. FALSE is always emitted, even if nothing was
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
        cache.removeString("key_access_token");
        cache.removeString("key_refresh_token");
        this.authState.onNext(Boolean.FALSE);
    }

    // Emits the access token of the first valid token from the three sources, in order.
    public final rx.Single<String> fetchAccessToken(boolean forceRefresh) {
        // With forceRefresh the first source emits null. TokenValidityCheck rejects null, so the
        // stored and snap sources decide instead. Without it, the first source reads the same
        // stored value as storedToken.
        rx.Single fetchFirst = forceRefresh ? rx.internal.util.ScalarSynchronousSingle.create(null) :
                rx.Single.fromCallable(new FetchCallable(this, 15));
        // Both later sources are built eagerly, in this order. Only the sequence position decides
        // which one wins.
        rx.Single<AccessTokenInfo> storedToken = getStoredAccessToken();
        rx.Single<AccessTokenInfo> snapToken = getAccessToken();
        return Observable.from(
                new Object[]{
                        fetchFirst.toObservable(),
                        storedToken.toObservable(),
                        snapToken.toObservable()
                }
        )
                .concatMap(rx.internal.util.u_2.INSTANCE)
                .filter(this.tokenValidator)
                .take(1)
                .single()
                .toSingle()
                .j(DEFAULT_VALUE);
    }

    public final rx.Single<AccessTokenInfo> getStoredAccessToken() {
        return rx.Single.fromCallable(new FetchCallable(this, 15))
                .flatMap(new DispatchingFunc1(this, 10))
                .onErrorResumeNext(new ErrorResumeFunction(this, 4))
                .doOnSuccess(new ActionDispatcher(this, 3));
    }

    @Override
    public final void execute() {
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 25);
        Observable<Void> logoutObservable = this.logoutSignal;
        logoutObservable.subscribe(dispatcher);
    }

    /**
     * Only HTTP 400, 401, 403 and 419 on a provisioning request count as auth errors.
     * EligibilityRetryFunction clears the stored tokens when this returns true.
     */
    public final boolean isAuthError(Throwable error) {
        if (error instanceof ServiceProvisioningRequestException) {
            int code = ((ServiceProvisioningRequestException) error).errorCode;
            return code == 400 || code == 401 || code == 403 || code == 419;
        }
        return false;
    }
}
