package account;

import account2.AccountChangeRecord;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.device2.ConnectivityHelper;
import app.registration.params.RegistrationEndpoint;
import app.registration3.RegistrationPayloadEncoder;
import app.registration3.RegistrationRepository;
import app.registration3.RequestHeadersProvider;
import subjects.AuthDataSubject;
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
import com.peltara.plugin.registration.RegistrationException;
import app.retry.RetryPolicies;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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

  /**
   * Sends the endpoint's device settings to the account endpoint as a PATCH request; true on HTTP
   * 200. Without connectivity it fails before any request is built.
   */
  @Override
  public Observable<Boolean> observeRegistration(RegistrationEndpoint endpoint) {
    return Observable.fromCallable(() -> {
      if (!tokenProvider.isNetworkConnected()) {
        throw new RegistrationException(true, "No internet connection available");
      }
      LookoutRestRequest.Builder builder =
          new LookoutRestRequest.Builder(endpoints.getEndpoint(), HttpMethod.PATCH, ContentType.JSON);
      builder.retryPolicy = RetryPolicies.defaultPolicy;
      builder.headers = errorMapper.getHeaders();
      builder.body = bodyBuilder.encodeRegistration(endpoint);
      // The builder's path is replaced only when the endpoint supplies one.
      if (endpoint.getPath() != null) {
        builder.path = endpoint.getPath();
      }
      LookoutRestResponse response = httpClient.getRestClient().execute(new LookoutRestRequest(builder));
      return response.httpStatusCode == 200;
    });
  }

  /**
   * Registers with the account endpoint (POST) and publishes the account it answers with
   * (guid in name, dmToken in type, enterpriseGuid in value, features in tags, the plan's JSON in
   * description and its id in label), sending the "Activated Account" event.
   */
  @Override
  public Observable<AccountChangeRecord> observeStatus(RegistrationEndpoint endpoint) {
    return Observable.fromCallable(() -> register(endpoint))
        .doOnNext(change -> {
          // Subscribers see the account change before the analytics event is sent.
          accountProvider.onNext(change);
          AnalyticsEventImpl.ImplBuilder impl = AnalyticsEvent.builder();
          impl.setType(AnalyticsEvent.EventType2.EVENT);
          impl.name = "Activated Account";
          session.track(impl.build());
        })
        .subscribeOn(scheduler);
  }

  private AccountChangeRecord register(RegistrationEndpoint endpoint) throws Exception {
    // Checked first, so nothing is built or sent while offline.
    if (!tokenProvider.isNetworkConnected()) {
      throw new RegistrationException(true, "No internet connection available");
    }
    String endPoint = endpoint.getEndPoint();
    // A null or empty endpoint falls back to the configured one; otherwise the request carries
    // the given endpoint as its base.
    LookoutRestRequest.Builder builder;
    if (endPoint == null || endPoint.isEmpty()) {
      builder = new LookoutRestRequest.Builder(endpoints.getEndpoint(), HttpMethod.POST, ContentType.JSON);
    } else {
      builder = new LookoutRestRequest.Builder(null, HttpMethod.POST, ContentType.JSON);
      builder.baseUrl = endPoint;
    }
    builder.retryPolicy = RetryPolicies.defaultPolicy;
    builder.headers = errorMapper.getHeaders();
    // The path is only overridden when the registration supplies one.
    if (endpoint.getPath() != null) {
      builder.path = endpoint.getPath();
    }
    builder.body = bodyBuilder.encodeUnregistration(endpoint);
    // When the config is enabled the request goes through the provider's client, otherwise
    // through the rest client.
    LookoutRestResponse response = endpoints.isEnabled()
        ? httpClient.getRestClient().execute(new LookoutRestRequest(builder))
        : restClientBuilder.execute(new LookoutRestRequest(builder));
    // Only status 200 counts as success; any other code takes the error path.
    if (response.httpStatusCode != 200) {
      try {
        // parses the error response; does not return normally
        RegistrationErrorParser.parseRegistrationError(response.getBody());
      } catch (JSONException e) {
        throw new RegistrationException("Activation failed with error code: " + response.httpStatusCode,
            response.httpStatusCode);
      }
    }
    // device, guid, auth and dmToken are required; a missing one throws JSONException.
    JSONObject json = new JSONObject(new String(response.getBody()));
    JSONObject device = json.getJSONObject("device");
    AccountChangeRecord account = new AccountChangeRecord();
    account.name = device.getString("guid");
    account.value = device.optString("enterpriseGuid", "");
    account.type = device.getJSONObject("auth").getString("dmToken");
    JSONObject entitlement = json.getJSONObject("entitlement");
    // Copied into a new set, so later changes to the entitlement's list do not reach the account.
    Set<String> features = new HashSet<>();
    JSONArray featureList = entitlement.optJSONArray("features");
    for (int i = 0; featureList != null && i < featureList.length(); i++) {
      features.add(featureList.getString(i));
    }
    account.tags = features;
    JSONObject plan = entitlement.getJSONObject("plan");
    account.description = plan.toString();
    account.label = plan.optString("id");
    // When identity is present but lacks newUser or accountCreatedAt, JSONException escapes.
    if (json.has("identity")) {
      // read for validation only; the values are not kept
      JSONObject identity = json.getJSONObject("identity");
      identity.getBoolean("newUser");
      identity.getString("accountCreatedAt");
    }
    return account;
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
      boolean result = response.httpStatusCode == 200;
      response.toString();
      log.getClass();
      return result;
    } catch (LookoutRestException | RateLimitException e) {
      log.error("Update Email Exception  = " + e);
    }
    return false;
  }
}
