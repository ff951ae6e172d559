package snap;

import com.peltara.restclient.LookoutRestClient;
import com.peltara.shaded.slf4j.Logger;

import account.AccountConfig;
import account.RegistrationErrorParser;

import account2.AccountChangeRecord;

import app.account2.ActionDispatcher;

import app.analytics.AnalyticsListener;

import app.device2.ConnectivityHelper;

import app.deviceguid.DeviceGuidStorage;

import app.sytara.error.TaskCallable;

import app.registration2.PayloadEncoder;
import app.registration2.RegistrationParameters;
import app.registration2.RegistrationService;
import app.registration2.Registrar;

import app.registration3.RegistrationRepository;
import app.registration3.RequestHeadersProvider;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Scheduler;
import rx.Single;

/**
 * Registration service built from injected parts; availability depends solely on the result
 * handler.
 */
public final class SnapRegistrationRepository implements RegistrationService {
    public final AnalyticsListener analytics;
    public final RequestHeadersProvider deviceInfoSource;
    public final Logger logger;
    public final SnapRegistrationResultParser parser;
    public final RegistrationErrorParser clientTimeouts;
    public final LookoutRestClient restClient;
    public final Registrar resultHandler;
    public final Scheduler scheduler;
    public final PayloadEncoder requestSerializer;
    public final AccountConfig retryPolicy;
    public final DeviceGuidStorage tokenStore;
    public final ConnectivityHelper timeouts;

    public SnapRegistrationRepository(SnapRegistrationResultParser resultParser, AnalyticsListener analytics, Scheduler scheduler, PayloadEncoder requestSerializer, LookoutRestClient restClient, AccountConfig retryPolicy, ConnectivityHelper timeouts, RegistrationErrorParser clientTimeouts, RequestHeadersProvider deviceInfoSource, Registrar resultHandler, DeviceGuidStorage deviceGuidStorage) {
        // The logger is named after RegistrationRepository, so messages from here appear under
        // that name.
        this.logger = LoggerFactory.getLogger(RegistrationRepository.class.getName());
        this.parser = resultParser;
        this.analytics = analytics;
        this.scheduler = scheduler;
        this.requestSerializer = requestSerializer;
        this.restClient = restClient;
        this.retryPolicy = retryPolicy;
        this.timeouts = timeouts;
        this.clientTimeouts = clientTimeouts;
        this.deviceInfoSource = deviceInfoSource;
        this.resultHandler = resultHandler;
        // deviceGuidStorage is kept in the field named tokenStore.
        this.tokenStore = deviceGuidStorage;
    }

    @Override // app.registration2.RegistrationService
    public final Single<AccountChangeRecord> observeRegistration(RegistrationParameters parameters) {

        // The chain is built from a TaskCallable and an ActionDispatcher, both bound to this
        // repository. The injected scheduler is passed to its last step.
        Single<AccountChangeRecord> registration = Single.fromCallable(new TaskCallable(this, parameters, 8)).doOnSuccess(new ActionDispatcher(this, 2)).subscribeOn(this.scheduler);

        return registration;
    }

    @Override // app.registration2.RegistrationService
    public final boolean isAvailable() {
        // True only when the result handler reports ready.
        return this.resultHandler.isReady();
    }

}
