/*
 * One factory type stands for six bindings whose classes each need several dependencies from five
 * upstream providers. get() asks the five providers for values in order, first to fifth, and casts
 * each value to the type the chosen index needs. It then builds a new instance from them. Each
 * call builds a new object, and nothing is cached here.
 */
package app.di.providers;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltara.evsaza.EvsazaGuidProvider;
import com.peltara.evsaza.EvsazaMetrics;
import com.peltara.evsaza.android.CommandDownloaderFactory;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettingsProvider;
import analytics.events.PushEvents;
import app.account3.AccountActions;
import app.analytics.AnalyticsListener;
import app.callevex.CallerInfoLookupClient;
import app.callevex.HiyaResponseMapper;
import app.callevex.LookupRequestFactory;
import app.device2.ConnectivityHelper;
import app.deviceadmin2.DeviceAdminManager;
import app.entitlement4.EntitlementPolicy;
import app.holder4.ConfigHolder;
import app.sytara.error.AuthListener;
import app.navigation2.ActivityTracker;
import app.permission.AdminPermissionWatcher;
import premium.provisioning.PremiumActivationService;
import app.premium.transition.ProtectionController;
import app.premium.transition.ProvisioningController;
import app.registration2.ParametersProvider;
import app.registration2.RegistrationService;
import provisioning.anonymous.AnonymousRegistrationManager;
import app.relay.NorbeVioLauncher;
import auth.TokenProvider;
import features.FeatureGroup;
import dagger.internal.Factory;
import push.CommandStorage;
import push.MicropushCommandService;
import push.MicropushConfig;
import util.provider.Provider;

// Builds one of several services from five providers; providerIndex selects which.
public final class ServiceFactory implements Factory {
   /**
    * Each provider's expected type changes with providerIndex. For example, firstProvider must
    * yield an Application for indices 0 and 4 but an AccountSettingsProvider for index 1.
    */
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;
   public final Provider fourthProvider;
   public final Provider fifthProvider;
   /**
    * Values 0 to 4 select a specific binding. Every other value, including negatives, builds the
    * MicropushCommandService.
    */
   public final int providerIndex;

   /**
    * Stores the providers without calling them, so creation of dependencies waits until get().
    */
   public ServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int providerIndex) {
      this.providerIndex = providerIndex;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
      this.fifthProvider = fifthProvider;
   }

   @Override
   public final Object get() {
      // Every branch calls all five providers, so their side effects happen on each get() in that
      // fixed order.
      switch(this.providerIndex) {
      // Index 0 expects Application, ActivityTracker, ConfigHolder, PushEvents and
      // SharedPreferences, in provider order.
      case 0:
         Application application = (Application)this.firstProvider.get();
         ActivityTracker activityTracker = (ActivityTracker)this.secondProvider.get();
         ConfigHolder configHolder = (ConfigHolder)this.thirdProvider.get();
         PushEvents pushEvents = (PushEvents)this.fourthProvider.get();
         SharedPreferences preferences = (SharedPreferences)this.fifthProvider.get();
         return new InAppMessageHandler(application, activityTracker, configHolder, pushEvents, preferences);
      // Index 1 expects AccountSettingsProvider, ProtectionController, AccountActions,
      // AuthListener and EntitlementPolicy, and passes them in the same order.
      case 1:
         AccountSettingsProvider accountSettings = (AccountSettingsProvider)this.firstProvider.get();
         ProtectionController protectionController = (ProtectionController)this.secondProvider.get();
         AccountActions accountActions = (AccountActions)this.thirdProvider.get();
         AuthListener authListener = (AuthListener)this.fourthProvider.get();
         EntitlementPolicy entitlementPolicy = (EntitlementPolicy)this.fifthProvider.get();
         return new ProvisioningController(accountSettings, protectionController, accountActions, authListener, entitlementPolicy);
      // Index 2 expects a request factory, a REST client provider, a response mapper, a
      // ConnectivityHelper and a Logger.
      case 2:
         LookupRequestFactory requestFactory = (LookupRequestFactory)this.firstProvider.get();
         RestClientProvider restClientProvider = (RestClientProvider)this.secondProvider.get();
         HiyaResponseMapper responseMapper = (HiyaResponseMapper)this.thirdProvider.get();
         ConnectivityHelper connectivityHelper = (ConnectivityHelper)this.fourthProvider.get();
         Logger lookupLogger = (Logger)this.fifthProvider.get();
         return new CallerInfoLookupClient(requestFactory, restClientProvider, responseMapper, connectivityHelper, lookupLogger);
      // Index 3 expects RegistrationService, ParametersProvider, PremiumActivationService,
      // AnalyticsListener and TokenProvider.
      case 3:
         Object registrationLog = AnonymousRegistrationManager.LOG;
         RegistrationService registrationService = (RegistrationService)this.firstProvider.get();
         ParametersProvider parametersProvider = (ParametersProvider)this.secondProvider.get();
         PremiumActivationService activationService = (PremiumActivationService)this.thirdProvider.get();
         AnalyticsListener analyticsListener = (AnalyticsListener)this.fourthProvider.get();
         TokenProvider tokenProvider = (TokenProvider)this.fifthProvider.get();
         return new AnonymousRegistrationManager(registrationService, parametersProvider, activationService, analyticsListener, tokenProvider);
      // Index 4 shares its Application-first shape with index 0. A mix-up between them surfaces
      // only at the second cast, DeviceAdminManager versus ActivityTracker.
      case 4:
         Application adminApplication = (Application)this.firstProvider.get();
         DeviceAdminManager deviceAdminManager = (DeviceAdminManager)this.secondProvider.get();
         NorbeVioLauncher relayLauncher = (NorbeVioLauncher)this.thirdProvider.get();
         FeatureGroup featureGroup = (FeatureGroup)this.fourthProvider.get();
         rx.Scheduler scheduler = (rx.Scheduler)this.fifthProvider.get();
         return new AdminPermissionWatcher(adminApplication, deviceAdminManager, relayLauncher, featureGroup);
      // Reached for every value outside 0 to 4. The providers must then yield metrics, command
      // storage, a downloader factory, a GUID provider and a config.
      default:
         Object commandServiceInstance = MicropushCommandService.INSTANCE;
         EvsazaMetrics metrics = (EvsazaMetrics)this.firstProvider.get();
         CommandStorage commandStorage = (CommandStorage)this.secondProvider.get();
         CommandDownloaderFactory downloaderFactory = (CommandDownloaderFactory)this.thirdProvider.get();
         EvsazaGuidProvider guidProvider = (EvsazaGuidProvider)this.fourthProvider.get();
         MicropushConfig evsazaConfig = (MicropushConfig)this.fifthProvider.get();
         return new MicropushCommandService(metrics, commandStorage, downloaderFactory, guidProvider, evsazaConfig);
      }
   }
}
