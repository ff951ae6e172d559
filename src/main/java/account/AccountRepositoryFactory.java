/*
 * Builds an AccountRepository on each get() call. Nine providers come in through the constructor
 * and nine more are fixed to static factory instances. get() asks all eighteen for a value in
 * field order and passes eleven of them, by position, to the repository constructor. Nothing is
 * cached, so every call yields a fresh repository built from whatever its providers return at that
 * moment.
 */
package account;

import account.mapping.RegistrationErrorMapper;
import account.mapping.RegistrationErrorMapperFactory;
import account.mapping.RegistrationRequestMapper;
import account.mapping.RegistrationRequestMapperFactory;
import account.mapping.RegistrationResponseMapper;
import account.mapping.RegistrationResponseMapperFactory;
import account.mapping.RegistrationStatusMapper;
import account.mapping.RegistrationStatusMapperFactory;
import account2.AccountChangeRecord;
import app.analytics.AnalyticsListener;
import app.device2.ConnectivityHelper;
import app.providers3.Placeholder;
import app.providers3.PlaceholderProvider;
import app.registration3.RegistrationPayloadEncoder;
import app.registration3.RequestHeadersProvider;
import subjects.AuthDataSubject;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.RestClientProvider;
import identity.provider.PersonalUpdateIdentity;
import identity.provider.PersonalUpdateIdentityFactory;
import identity.provider.PersonalUpdateIdentityProvider;
import identity.provider.PersonalUpdateIdentityStore;
import network.LookoutRestClientFactory;
import rx.Scheduler;
import scheduling.SchedulerFactory;

public final class AccountRepositoryFactory implements dagger.internal.Factory {
  /**
   * Each provider field is written once in the constructor and read only by get().
   */
  public final javax.inject.Provider<JsonCodec> jsonCodecProvider;
  public final javax.inject.Provider<AuthDataSubject<AccountChangeRecord>> accountSubjectProvider;
  public final javax.inject.Provider<AnalyticsListener> analyticsListenerProvider;
  public final javax.inject.Provider<Scheduler> schedulerProvider;
  public final javax.inject.Provider<RegistrationPayloadEncoder> payloadEncoderProvider;
  public final javax.inject.Provider<LookoutRestClient> lookoutRestClientProvider;
  public final javax.inject.Provider<AccountConfig> accountConfigProvider;
  public final javax.inject.Provider<PersonalUpdateIdentity> identityProvider;
  public final javax.inject.Provider<RegistrationRequestMapper> requestMapperProvider;
  public final javax.inject.Provider<RegistrationErrorMapper> errorMapperProvider;
  public final javax.inject.Provider<RestClientProvider> restClientProviderProvider;
  public final javax.inject.Provider<ConnectivityHelper> connectivityHelperProvider;
  public final javax.inject.Provider<RegistrationErrorParser> registrationErrorParserProvider;
  public final javax.inject.Provider<PersonalUpdateIdentityStore> identityStoreProvider;
  public final javax.inject.Provider<Placeholder> placeholderProvider;
  public final javax.inject.Provider<RequestHeadersProvider> requestHeadersProviderProvider;
  public final javax.inject.Provider<RegistrationResponseMapper> responseMapperProvider;
  public final javax.inject.Provider<RegistrationStatusMapper> statusMapperProvider;

  /**
   * Each parameter is stored unchanged in the field of the same name.
   */
  public AccountRepositoryFactory(
      javax.inject.Provider accountSubjectProvider,
      ro0.b_2 analyticsListenerProvider,
      SchedulerFactory schedulerProvider,
      javax.inject.Provider payloadEncoderProvider,
      LookoutRestClientFactory lookoutRestClientProvider,
      javax.inject.Provider accountConfigProvider,
      javax.inject.Provider restClientProviderProvider,
      androidx.core.app.f_2 connectivityHelperProvider,
      javax.inject.Provider requestHeadersProviderProvider) {
    // Providers with no constructor parameter are bound to shared factory INSTANCE objects.
    // JsonCodecFactory and RegistrationErrorParserFactory build a new object on every get(), so
    // each repository gets its own JsonCodec, with its own Gson, and its own parser.
    this.jsonCodecProvider = JsonCodecFactory.INSTANCE;
    this.accountSubjectProvider = accountSubjectProvider;
    this.analyticsListenerProvider = analyticsListenerProvider;
    this.schedulerProvider = schedulerProvider;
    this.payloadEncoderProvider = payloadEncoderProvider;
    this.lookoutRestClientProvider = lookoutRestClientProvider;
    this.accountConfigProvider = accountConfigProvider;
    this.identityProvider = PersonalUpdateIdentityFactory.INSTANCE;
    this.requestMapperProvider = RegistrationRequestMapperFactory.INSTANCE;
    this.errorMapperProvider = RegistrationErrorMapperFactory.INSTANCE;
    this.restClientProviderProvider = restClientProviderProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.registrationErrorParserProvider = RegistrationErrorParserFactory.INSTANCE;
    this.identityStoreProvider = PersonalUpdateIdentityProvider.INSTANCE;
    this.placeholderProvider = PlaceholderProvider.INSTANCE;
    this.requestHeadersProviderProvider = requestHeadersProviderProvider;
    this.responseMapperProvider = RegistrationResponseMapperFactory.INSTANCE;
    this.statusMapperProvider = RegistrationStatusMapperFactory.INSTANCE;
  }

  @Override
  public Object get() {
    // Every provider is called once per get(), in field order. An exception from any of them
    // propagates, and no repository is built.
    JsonCodec codec = jsonCodecProvider.get();
    AuthDataSubject<AccountChangeRecord> accountSubject = accountSubjectProvider.get();
    AnalyticsListener session = analyticsListenerProvider.get();
    Scheduler scheduler = schedulerProvider.get();
    RegistrationPayloadEncoder bodyBuilder = payloadEncoderProvider.get();
    // register sends through this client when AccountConfig.isEnabled() is false, and through the
    // RestClientProvider's client otherwise.
    LookoutRestClient restClientBuilder = lookoutRestClientProvider.get();
    // Supplies the default base URL for requests and the isEnabled flag that picks register's
    // client.
    AccountConfig accountConfig = accountConfigProvider.get();
    PersonalUpdateIdentity identity = identityProvider.get();
    RegistrationRequestMapper requestMapper = requestMapperProvider.get();
    RegistrationErrorMapper errorMapper = errorMapperProvider.get();
    RestClientProvider httpClient = restClientProviderProvider.get();
    // The repository calls isNetworkConnected on this helper before building a registration
    // request and fails with RegistrationException when it reports no connection; the repository
    // keeps it in a field named tokenProvider.
    ConnectivityHelper tokenProvider = connectivityHelperProvider.get();
    RegistrationErrorParser registrationErrorParser = registrationErrorParserProvider.get();
    PersonalUpdateIdentityStore identityStore = identityStoreProvider.get();
    Placeholder placeholder = placeholderProvider.get();
    RequestHeadersProvider requestHeadersProvider = requestHeadersProviderProvider.get();
    RegistrationResponseMapper responseMapper = responseMapperProvider.get();
    RegistrationStatusMapper statusMapper = statusMapperProvider.get();
    // Arguments are positional and must follow the order of the AccountRepository constructor. For
    // example, the request headers provider goes last; the repository keeps it in its errorMapper
    // field and reads getHeaders() from it when building registration requests.
    return new AccountRepository(
        codec,
        accountSubject,
        session,
        scheduler,
        bodyBuilder,
        restClientBuilder,
        accountConfig,
        httpClient,
        tokenProvider,
        registrationErrorParser,
        requestHeadersProvider);
  }
}
