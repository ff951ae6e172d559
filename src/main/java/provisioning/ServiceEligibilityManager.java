/*
 * Coordinates provisioning calls that need an access token and keeps the latest service
 * eligibility. withAccessToken is the common entry: it asks AccessTokenManager for a token,
 * skipping the raw stored token when isEnabled is false, then applies a per-call Mapper that
 * builds the request. Eligibility fetched by observeAccountId is persisted by
 * EligibilityRetryFunction and handed to a SubjectOnNextAction that calls onNext on
 * eligibilitySubject. The constructor seeds that subject from ServiceEligibilityStore, and execute
 * wires up the logout signal and the subject's schedulers.
 */
package provisioning;

import androidx.compose.foundation.pager.f0_2;

import app.account2.ActionDispatcher;
import app.account3.CallbackDispatcher;
import app.auth.ServiceEligibilityStore;
import app.auth.token.AccessTokenInfo;
import app.auth.token.AccessTokenInfoBase;
import app.billing2.ServiceAccount;
import app.billing2.ServiceAccountValue;
import app.di.providers.ResultFunction;
import app.eligibility.ServiceEligibility2;
import app.functions.Mapper;
import app.init2.Callback;
import app.masterpassword.setup.ErrorNoOp;
import app.provisioning2.ProvisionResponseFunc;
import app.provisioning5.ProvisioningFunc;
import com.peltara.shaded.slf4j.Logger;
import functional.IndexedFunction;
import com.peltara.shaded.slf4j.LoggerFactory;
import mainthread.MainThreadScheduler;
import mapping.TokenMapper;
import premium.provisioning.ConsentType;
import premium.provisioning.PremiumActivationService;
import rx.Observable;
import schedulers.SchedulerHolder;
import app.reactive.ValueSubject;

import org.apache.commons.lang3.StringUtils;

public final class ServiceEligibilityManager implements PremiumActivationService, Callback {

    public static final Logger LOG;

    static {
        int loggerInit = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(ServiceEligibilityManager.class.getName());
    }

    public final ProvisioningClient provisioningApi;
    public final AccessTokenManager accessTokenManager;
    public final ServiceEligibilityStore tokenStorage;
    public final Observable<Void> logoutSignal;
    public final ValueSubject<ServiceEligibility2> eligibilitySubject;

    public ServiceEligibilityManager(ProvisioningClient provisioningApi, AccessTokenManager accessTokenManager,
                                     ServiceEligibilityStore tokenStorage, Observable<Void> logoutSignal) {
        this.provisioningApi = provisioningApi;
        this.accessTokenManager = accessTokenManager;
        this.tokenStorage = tokenStorage;
        // Seeded with the stored eligibility read at construction time.
        this.eligibilitySubject = ValueSubject.create(tokenStorage.getServiceEligibility(), true);
        this.logoutSignal = logoutSignal;
    }

    //region PremiumActivationService

    @Override
    public final boolean isEnabled() {
        // True only when a stored token exists, passes the validity check and has a non-empty
        // access token string. Any exception while reading storage is logged and counts as false.
        String accessToken;
        try {
            AccessTokenManager atManager = this.accessTokenManager;
            AccessTokenInfoBase storedToken = atManager.storage.getAccessToken();
            String token = null;

            if (storedToken != null) {
                if (TokenValidityCheck.isTokenValid(storedToken).booleanValue()) {
                    TokenMapper mapper = AccessTokenManager.DEFAULT_VALUE;
                    token = storedToken.getAccessToken();
                }
            }

            accessToken = token;
        } catch (Exception exception) {
            LOG.error("Prov Error while getting access token from storage ", exception);
            accessToken = null;
        }

        return !StringUtils.isEmpty(accessToken);
    }

    @Override
    public final rx.Single<ServiceAccount> observeState() {
        ProvisioningClient client = this.provisioningApi;
        // Uses operation 1 of ServiceCallFunction, the API-callable branch without a scheduler
        // switch.
        return withAccessToken(new ServiceCallFunction(client, 1)).j(new ResultFunction(7));
    }

    @Override
    public final rx.Single<Boolean> updatePremiumState(ServiceAccount snapToken, ConsentType policy) {
        // ServiceProvisionFunction captures the account and consent type; only its string argument
        // varies per call.
        return withAccessToken(new ServiceProvisionFunction(this, snapToken, policy));
    }

    @Override
    public final ValueSubject getRetryPolicy() {
        // Returns eligibilitySubject, the same subject observeAccountId feeds.
        return eligibilitySubject;
    }

    @Override
    public final rx.Single<ServiceEligibility2> observeAccountId() {
        ProvisioningClient client = this.provisioningApi;

        // Operation 0 of ServiceCallFunction makes the request on the repository scheduler, and
        // EligibilityRetryFunction in mode 0 stores the eligibility before it reaches the subject.
        rx.Single request = withAccessToken(new ServiceCallFunction(client, 0))
                .c(new ActionDispatcher(this, 4));
        IndexedFunction retryHandler = new IndexedFunction(this, 8);
        rx.Single stream = request.toObservable()
                .N(retryHandler)
                .b0()
                .h(new EligibilityRetryFunction(this, 0))
                .j(new f0_2(5));

        ValueSubject subject = this.eligibilitySubject;

        // SubjectOnNextAction index 0 casts each item to ServiceEligibility2 before onNext, so the
        // stream must carry that type here.
        return stream.e(new SubjectOnNextAction(subject, 0));
    }

    @Override
    public final rx.Single<AccessTokenInfo> observeAccount() {
        // Goes straight to the snap-token path, bypassing stored tokens and withAccessToken.
        return this.accessTokenManager.getAccessToken();
    }

    @Override
    public final rx.Single observeRegistration(ServiceAccountValue info) {
        // CompositeFunction mode 0 builds the ProvisioningTask request from this manager's client
        // and the given account.
        return withAccessToken(new CompositeFunction(this, info, 0))
                .j(new ProvisioningFunc(10));
    }

    @Override
    public final void execute() {
        // Each call to execute adds another logout subscription.
        CallbackDispatcher logoutCallback = new CallbackDispatcher(this, 27);
        Observable logoutObservable = this.logoutSignal;
        logoutObservable.subscribe(logoutCallback);

        SchedulerHolder schedulers = SchedulerHolder.getInstance();
        ValueSubject subject = this.eligibilitySubject;
        subject.V(schedulers.ioScheduler)
                .I(MainThreadScheduler.get())
                .T(new ErrorNoOp(8));
    }

    //endregion

    public final <T> rx.Single<T> withAccessToken(Mapper<String, rx.Single<T>> function) {
        AccessTokenManager manager = this.accessTokenManager;
        // Example: with no valid stored token, isEnabled is false, so forceRefresh is true and
        // fetchAccessToken starts from the refreshing stored source, then the snap-token source.
        boolean forceRefresh = !isEnabled();
        return manager.fetchAccessToken(forceRefresh)
                .h(function)
                .l(new ProvisionResponseFunc(this, function, 2));
    }
}
