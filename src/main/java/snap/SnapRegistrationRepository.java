/*
 * Runs anonymous pre-registration. The request is deferred until subscription: it checks
 * connectivity and the push token, POSTs the encoded parameters to /preregister with the supplied
 * headers, and parses a 200 body into an AccountChangeRecord. On success it hands the record to
 * the Registrar, stores the device GUID and tracks an analytics event, all on the injected
 * scheduler. Every failure reaches the subscriber as a RegistrationException that carries an error
 * type and a code. Availability is the Registrar's readiness.
 */
package snap;

import com.peltara.restclient.LookoutRestClient;
import com.peltara.shaded.slf4j.Logger;

import account.AccountConfig;
import account.RegistrationErrorParser;

import account2.AccountChangeRecord;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import app.device2.ConnectivityHelper;

import app.deviceguid.DeviceGuidStorage;

import app.registration.params.RegistrationErrorType;
import app.retry.RetryPolicies;

import app.registration2.PayloadEncoder;
import app.registration2.RegistrationParameters;
import app.registration2.RegistrationService;
import app.registration2.Registrar;

import app.registration3.RegistrationRepository;
import app.registration3.RequestHeadersProvider;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.plugin.registration.RegistrationException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

import org.json.JSONException;

import rx.Scheduler;
import rx.Single;

public final class SnapRegistrationRepository implements RegistrationService {
    public final AnalyticsListener analytics;
    /**
     * Supplies the headers attached to the registration request.
     */
    public final RequestHeadersProvider deviceInfoSource;
    public final Logger logger;
    public final SnapRegistrationResultParser parser;
    public final RegistrationErrorParser clientTimeouts;
    public final LookoutRestClient restClient;
    public final Registrar resultHandler;
    public final Scheduler scheduler;
    public final PayloadEncoder requestSerializer;
    /**
     * Used only to supply the request endpoint.
     */
    public final AccountConfig retryPolicy;
    /**
     * Stores the device GUID from the registration result.
     */
    public final DeviceGuidStorage tokenStore;
    /**
     * Used only to check whether the network is connected.
     */
    public final ConnectivityHelper timeouts;

    public SnapRegistrationRepository(SnapRegistrationResultParser resultParser, AnalyticsListener analytics, Scheduler scheduler, PayloadEncoder requestSerializer, LookoutRestClient restClient, AccountConfig retryPolicy, ConnectivityHelper timeouts, RegistrationErrorParser clientTimeouts, RequestHeadersProvider deviceInfoSource, Registrar resultHandler, DeviceGuidStorage deviceGuidStorage) {
        // The logger is named after RegistrationRepository, so these log lines appear under that
        // name.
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
        this.tokenStore = deviceGuidStorage;
    }

    @Override // app.registration2.RegistrationService
    public final Single<AccountChangeRecord> observeRegistration(RegistrationParameters parameters) {

        // The registration request, then the result kept, on the injected scheduler.
        Single<AccountChangeRecord> registration = Single.fromCallable(() -> register(parameters))
                .doOnSuccess(this::keepResult).subscribeOn(this.scheduler);

        return registration;
    }

    /**
     * The anonymous registration request: offline, or without a push token, it fails before any
     * request; only 200 counts as success, an error body is parsed to its reason.
     */
    private AccountChangeRecord register(RegistrationParameters parameters) throws Exception {
        logger.info("{} Started", "Prov-AnReg");
        // Connectivity is checked first, so an offline device fails without building any request.
        if (!timeouts.isNetworkConnected()) {
            logger.info("{} No internet connection available", "Prov-AnReg");
            throw new RegistrationException();
        }
        // Both parts are required; the serializer would otherwise send an empty pushTokens object.
        if (parameters.getPushToken() == null || parameters.getPushTokenType() == null) {
            logger.info("{} No push token available", "Prov-AnReg");
            throw new RegistrationException("Invalid input parameter", RegistrationErrorType.PUSH_TOKEN_NOT_AVAILABLE, 102);
        }
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(retryPolicy.getEndpoint(), HttpMethod.POST,
                ContentType.JSON);
        // The request is marked as not needing authentication and uses the default retry policy.
        builder.authRequired = false;
        builder.path = "/preregister";
        builder.retryPolicy = RetryPolicies.defaultPolicy;
        builder.headers = deviceInfoSource.getHeaders();
        builder.body = requestSerializer.encode(parameters);
        LookoutRestResponse response = restClient.execute(new LookoutRestRequest(builder));
        // A null response or a null body gives the error code 103.
        if (response == null || response.getBody() == null) {
            logger.info("{} Failed due to either response or content was null", "Prov-AnReg");
            throw new RegistrationException("Invalid Response",
                    RegistrationErrorType.ANONYMOUS_REG_RESPONSE_OR_RESPONSE_BODY_NULL, 103);
        }
        int statusCode = response.httpStatusCode;
        // Only 200 counts as success, so 201 or 204 also takes the failure path.
        if (statusCode == 200) {
            logger.info("{} Successful ", "Prov-AnReg");
            try {
                return SnapRegistrationResultParser.parseRegistrationResponse(response.getBody());
            } catch (JSONException e) {
                // A 200 body that fails to parse is reported with the code 0.
                throw new RegistrationException("JSON parsing exception",
                        RegistrationErrorType.ANONYMOUS_REG_JSON_PARSE_EXCEPTION, 0);
            }
        }
        try {
            // parses the error response; does not return normally
            RegistrationErrorParser.parseRegistrationError(response.getBody());
        } catch (JSONException e) {
            logger.info("{} Failed {} ", "Prov-AnReg", statusCode);
        }
        // Example: a 500 response ends here with the message "AnonymousRegistration failed with
        // error code: 500" and the code 500.
        throw new RegistrationException("AnonymousRegistration failed with error code: " + statusCode,
                RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED, statusCode);
    }

    /**
     * The result is kept before its device GUID is saved separately, and analytics is tracked
     * only after both saves.
     */
    private void keepResult(AccountChangeRecord result) {
        logger.info("{} Completed ", "Prov-AnReg");
        resultHandler.setCallback(result);
        // This write happens every time, even when the GUID is empty, unlike the check in the
        // result handler.
        tokenStore.setDeviceGuid(result.name);
        AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setType(AnalyticsEvent.EventType2.EVENT);
        eventBuilder.name = "Anonymous Registration";
        analytics.track(eventBuilder.build());
    }

    @Override // app.registration2.RegistrationService
    public final boolean isAvailable() {
        // Delegates to the injected Registrar's readiness check.
        return this.resultHandler.isReady();
    }

}
