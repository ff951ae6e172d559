package account;

import account2.AccountChangeRecord;
import app.analytics.AnalyticsListener;
import app.callbacks6.ActionDispatcher;
import app.calls.dashboard.SwitchingCallable;
import app.device2.ConnectivityHelper;
import app.registration.params.RegistrationEndpoint;
import app.registration3.RegistrationPayloadEncoder;
import app.registration3.RegistrationRepository;
import app.registration3.RequestHeadersProvider;
import subjects.AuthDataSubject;
import com.peltara.net.LookoutApiCallable;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;
import rx.Scheduler;

/**
 * Registration repository that talks to the account endpoint and reports status through
 * observables.
 */
public final class AccountRepository implements RegistrationRepository {

  public final JsonCodec codec;
  public final AuthDataSubject<AccountChangeRecord> accountProvider;
  public final AnalyticsListener session;
  public final Scheduler scheduler;
  public final RegistrationPayloadEncoder bodyBuilder;
  public final LookoutRestClient restClientBuilder;
  public final AccountConfig endpoints;
  public final RestClientProvider httpClient;
  public final ConnectivityHelper tokenProvider;
  public final RegistrationErrorParser accountSettings;
  public final RequestHeadersProvider errorMapper;
  public final Logger log;

  public AccountRepository(
      JsonCodec codec,
      AuthDataSubject<AccountChangeRecord> accountProvider,
      AnalyticsListener session,
      Scheduler scheduler,
      RegistrationPayloadEncoder bodyBuilder,
      LookoutRestClient restClientBuilder,
      AccountConfig endpoints,
      RestClientProvider httpClient,
      ConnectivityHelper tokenProvider,
      RegistrationErrorParser registrationErrorParser,
      RequestHeadersProvider errorMapper) {
    int logLevel = LoggerFactory.INIT;
    // The logger is named after RegistrationRepository, not this class, so its output appears
    // under the interface name.
    Logger logger = LoggerFactory.getLogger(RegistrationRepository.class.getName());
    this.codec = codec;
    this.accountProvider = accountProvider;
    this.session = session;
    this.scheduler = scheduler;
    this.bodyBuilder = bodyBuilder;
    this.restClientBuilder = restClientBuilder;
    this.endpoints = endpoints;
    this.httpClient = httpClient;
    this.tokenProvider = tokenProvider;
    this.accountSettings = registrationErrorParser;
    this.errorMapper = errorMapper;
    this.log = logger;
  }

  public AccountRepository() {
    throw null;
  }

  @Override
  public Observable<Boolean> observeRegistration(RegistrationEndpoint endpoint) {
    return Observable.fromCallable(new LookoutApiCallable(this, endpoint, 4));
  }

  @Override
  public Observable<AccountChangeRecord> observeStatus(RegistrationEndpoint endpoint) {
    return Observable.fromCallable(new SwitchingCallable(this, endpoint, 8))
        .doOnNext(new ActionDispatcher(this, 4))
        .subscribeOn(scheduler);
  }

  /** Sends the given email to the account endpoint as a PATCH request; true on HTTP 200. */
  @Override
  public boolean isValid(String email) {
    final LookoutRestRequest.Builder lookoutRestRequestBuilder1 =
        new LookoutRestRequest.Builder(
            endpoints.getEndpoint(), HttpMethod.PATCH, ContentType.JSON);
    // The body is set on the builder before any request is built from it, so both requests below
    // carry the encoded email.
    lookoutRestRequestBuilder1.body = bodyBuilder.encodeText(email);
    new LookoutRestRequest(lookoutRestRequestBuilder1).toString();
    log.getClass();
    try {
      LookoutRestResponse response =
          httpClient.getRestClient().execute(new LookoutRestRequest(lookoutRestRequestBuilder1));
      // Only exactly 200 counts as success; any other status, including other 2xx codes such as
      // 204, returns false.
      boolean result = response.statusCode == 200;
      response.toString();
      log.getClass();
      return result;
    } catch (LookoutRestException | RateLimitException e) {
      log.error("Update Email Exception  = " + e);
    }
    return false;
  }
}
