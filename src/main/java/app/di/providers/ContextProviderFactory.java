/*
 * One factory type stands for 25 different bindings, each built from exactly two upstream
 * providers. The constructor fixes which binding an instance serves. Each get() call then asks
 * both providers for values, casts them to the types that binding needs and constructs a new
 * object from them. Nothing is cached between calls beyond the three final fields, so any sharing
 * of results has to come from the callers or the upstream providers.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository;
import com.att.mobilesecurity.ui.permissions.location.LocationProviderHandlerImpl;
import com.peltara.plugin.lmscommons.utils.SharedInstanceHolder;
import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettingsProvider;
import account.Refreshable;
import app.activation.CallsDashboardStateMapper;
import app.analysis.VpnPermissionStateProvider;
import branding.BrandingConfigRepository;
import app.breach2.BreachSource;
import app.breach.source.BreachSourceProvider;
import app.config.BuildInfo;
import crypto2.Crypto;
import app.elrelor.StoreProvider;
import app.device2.ComponentToggler;
import app.device2.ConnectivityHelper;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.device2.WifiInfoProvider;
import app.features3.MobileThreatNetworkFeature;
import app.config6.FeatureStore;
import app.inject.ObleVoStates;
import app.mitm.MitmConfigStore;
import app.module.binding.RootDetectionStatusProvider;
import app.navigation2.ActivityTracker;
import app.navigation2.ActivityTrackerStarter;
import app.notification3.PendingIntentFactory;
import premium.provisioning.ProvisioningStateProvider;
import app.privacy.advisor.ObleVoPresenter;
import app.refreshtoken.TokenExpiryChecker;
import vellalio.VellaLioProvider;
import app.solleza.RootDetectionStatusSource;
import app.rootdetection.feature.RootDetectionFeatureProvider;
import app.jalrera.OtaPolicyPrefs;
import secureprefs.SecurePreferenceCache;
import app.security.event.ScanOptionsProvider;
import melvario.MelvaRioGrouper;
import sms.spamfilter.SpamTextPreferences;
import app.status5.StatusRepository;
import app.evbetra.EvbeTraStore;
import app.network.loader.ServiceUrlResolver;
import app.util.DateFormatter;
import app.util.StoragePermissions;
import component.ComponentController;
import component.settings.ComponentSettings;
import features.FeatureGroup;
import dagger.internal.Factory;
import notifications.NotificationFactory;
import prefs.PreferenceObservable;
import provisioning.EligibilityObserver;
import root.detection.RootDetectionState;
import root.detection.internal.RootDetectionFeature;
import rx.Observable;
import time.Clock;
import util.provider.Provider;
import vpn.PermissionStateListenerRegistry;
import vpn.PermissionStateSource;
import vpn.network.VpnNetworkChecker;
import threat.api.WifiSecurityStatusProvider;

// Builds one of several services from two providers; providerIndex selects which.
public final class ContextProviderFactory implements Factory {
   /**
    * Its value is the first constructor argument in most cases. Its expected type changes with
    * providerIndex, so it must match the case the index selects.
    */
   public final Provider firstProvider;
   /**
    * The cast in get() throws ClassCastException if this provider's value is not the type the
    * chosen case expects.
    */
   public final Provider secondProvider;
   /**
    * Fixed at construction. Values 0 to 23 pick a specific binding; any other value, including
    * negatives, falls through to the default branch.
    */
   public final int providerIndex;

   /**
    * Only stores the arguments. The providers are not called until get(), so creating the factory
    * never triggers creation of dependencies.
    */
   public ContextProviderFactory(Provider firstProvider, Provider secondProvider, int providerIndex) {
      this.providerIndex = providerIndex;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   @Override
   public final Object get() {
      // Every branch reads both providers, first then second, so any side effects of their get()
      // calls happen in that order on each call.
      switch(this.providerIndex) {
      // Index 0: firstProvider must yield a ServiceUrlResolver and secondProvider a BuildInfo.
      case 0:
         Object ciUrls = EnvironmentUrls.ciUrls;
         ServiceUrlResolver urlResolver = (ServiceUrlResolver)this.firstProvider.get();
         BuildInfo buildInfo = (BuildInfo)this.secondProvider.get();
         return new EnvironmentUrls(urlResolver, buildInfo);
      // Indices 1 and 9 both take an Application from the first provider. Only the second cast
      // tells them apart, so a wrong index between them fails at the second cast, not the first.
      case 1:
         Application trackerApplication = (Application)this.firstProvider.get();
         ActivityTracker activityTracker = (ActivityTracker)this.secondProvider.get();
         return new ActivityTrackerStarter(trackerApplication, activityTracker);
      // Index 2 expects a Context first and a DateFormatter second.
      case 2:
         Context spamContext = (Context)this.firstProvider.get();
         DateFormatter dateFormatter = (DateFormatter)this.secondProvider.get();
         return new MelvaRioGrouper(spamContext, dateFormatter);
      // Indices 3 and 6 expect the same pair, a Context then a Logger. Swapping these two indices
      // raises no ClassCastException and quietly builds the other class.
      case 3:
         Context dashboardContext = (Context)this.firstProvider.get();
         Logger dashboardLogger = (Logger)this.secondProvider.get();
         return new CallsDashboardStateMapper(dashboardContext, dashboardLogger);
      case 4:
         RootDetectionState rootDetectionState = (RootDetectionState)this.firstProvider.get();
         RootDetectionFeature rootDetectionFeature = (RootDetectionFeature)this.secondProvider.get();
         return new RootDetectionStatusProvider(rootDetectionState, rootDetectionFeature);
      case 5:
         AccountSettingsProvider accountSettings = (AccountSettingsProvider)this.firstProvider.get();
         WifiSecurityRepository wifiRepository = (WifiSecurityRepository)this.secondProvider.get();
         return new WifiSecurityStatusProvider(accountSettings, wifiRepository);
      case 6:
         Context locationContext = (Context)this.firstProvider.get();
         Logger locationLogger = (Logger)this.secondProvider.get();
         return new LocationProviderHandlerImpl(locationContext, locationLogger);
      case 7:
         Object storagePermissions = StoragePermissions.STORAGE_PERMISSIONS;
         PermissionChecker storagePermissionChecker = (PermissionChecker)this.firstProvider.get();
         SdkVersion sdkVersion = (SdkVersion)this.secondProvider.get();
         return new StoragePermissions(storagePermissionChecker, sdkVersion);
      // Index 8 expects a StoreProvider first and SpamTextPreferences second.
      case 8:
         StoreProvider storeProvider = (StoreProvider)this.firstProvider.get();
         SpamTextPreferences spamTextPreferences = (SpamTextPreferences)this.secondProvider.get();
         return new TokenExpiryChecker(storeProvider, spamTextPreferences);
      case 9:
         Application notificationApplication = (Application)this.firstProvider.get();
         PendingIntentFactory pendingIntentFactory = (PendingIntentFactory)this.secondProvider.get();
         return new NotificationFactory(notificationApplication, pendingIntentFactory);
      // Index 10 expects a ConnectivityHelper first and a BreachSource second.
      case 10:
         Object breachSourceInstance = BreachSourceProvider.INSTANCE;
         ConnectivityHelper connectivityHelper = (ConnectivityHelper)this.firstProvider.get();
         BreachSource breachSource = (BreachSource)this.secondProvider.get();
         return new BreachSourceProvider(connectivityHelper, breachSource);
      // Indices 11, 12, 16 and 18 cast the first provider's value to SharedPreferences. Indices 17
      // and 22 take SharedPreferences from the second provider, so wiring these needs the
      // providers in the order shown in each case.
      case 11:
         Object featureStoreLog = FeatureStore.LOG;
         SharedPreferences featurePreferences = (SharedPreferences)this.firstProvider.get();
         SharedInstanceHolder instanceHolder = (SharedInstanceHolder)this.secondProvider.get();
         return new FeatureStore(featurePreferences, instanceHolder);
      case 12:
         Object authStoreLog = EvbeTraStore.LOG;
         SharedPreferences authPreferences = (SharedPreferences)this.firstProvider.get();
         SecurePreferenceCache authCache = (SecurePreferenceCache)this.secondProvider.get();
         return new EvbeTraStore(authCache);
      case 13:
         ComponentToggler componentToggler = (ComponentToggler)this.firstProvider.get();
         ComponentSettings componentSettings = (ComponentSettings)this.secondProvider.get();
         return new ComponentController(componentToggler, componentSettings);
      case 14:
         ProvisioningStateProvider provisioningStateProvider = (ProvisioningStateProvider)this.firstProvider.get();
         Refreshable refreshable = (Refreshable)this.secondProvider.get();
         return new EligibilityObserver(provisioningStateProvider, refreshable);
      // Indices 7 and 15 both take a PermissionChecker first. The second cast, SdkVersion or
      // WifiInfoProvider, is where a mix-up between them surfaces.
      case 15:
         PermissionChecker vpnPermissionChecker = (PermissionChecker)this.firstProvider.get();
         WifiInfoProvider wifiInfoProvider = (WifiInfoProvider)this.secondProvider.get();
         return new VpnNetworkChecker(vpnPermissionChecker, wifiInfoProvider);
      case 16:
         SharedPreferences observedPreferences = (SharedPreferences)this.firstProvider.get();
         Observable observable = (Observable)this.secondProvider.get();
         return new PreferenceObservable(observedPreferences, observable);
      case 17:
         SecurePreferenceCache brandingCache = (SecurePreferenceCache)this.firstProvider.get();
         SharedPreferences brandingPreferences = (SharedPreferences)this.secondProvider.get();
         // The arguments are passed in reverse of the provider order: the second provider's
         // SharedPreferences goes first and the first provider's cache goes second.
         return new BrandingConfigRepository(brandingPreferences, brandingCache);
      case 18:
         SharedPreferences mitmPreferences = (SharedPreferences)this.firstProvider.get();
         Crypto crypto = (Crypto)this.secondProvider.get();
         return new MitmConfigStore(mitmPreferences, crypto);
      case 19:
         PackageManager packageManager = (PackageManager)this.firstProvider.get();
         ObleVoPresenter advisorPresenter = (ObleVoPresenter)this.secondProvider.get();
         return new ObleVoStates(packageManager, advisorPresenter);
      case 20:
         Clock clock = (Clock)this.firstProvider.get();
         VellaLioProvider vellaLioProvider = (VellaLioProvider)this.secondProvider.get();
         return new StatusRepository(clock, vellaLioProvider);
      case 21:
         PermissionStateListenerRegistry listenerRegistry = (PermissionStateListenerRegistry)this.firstProvider.get();
         PermissionStateSource stateSource = (PermissionStateSource)this.secondProvider.get();
         return new VpnPermissionStateProvider(listenerRegistry, stateSource);
      // FeatureGroup comes from the first provider for index 22 and the default, but from the
      // second provider for index 23.
      case 22:
         FeatureGroup otaFeatureGroup = (FeatureGroup)this.firstProvider.get();
         SharedPreferences otaPreferences = (SharedPreferences)this.secondProvider.get();
         return new OtaPolicyPrefs(otaFeatureGroup, otaPreferences);
      case 23:
         ScanOptionsProvider scanOptionsProvider = (ScanOptionsProvider)this.firstProvider.get();
         FeatureGroup threatFeatureGroup = (FeatureGroup)this.secondProvider.get();
         return new MobileThreatNetworkFeature(scanOptionsProvider, threatFeatureGroup);
      // Reached for index 24 and for any value outside 0 to 23. A mistyped index therefore builds
      // a RootDetectionFeatureProvider, and the casts throw ClassCastException unless the
      // providers happen to supply a FeatureGroup and a RootDetectionStatusSource.
      default:
         Object rootFeatureInstance = RootDetectionFeatureProvider.INSTANCE;
         FeatureGroup rootFeatureGroup = (FeatureGroup)this.firstProvider.get();
         RootDetectionStatusSource rootStatusSource = (RootDetectionStatusSource)this.secondProvider.get();
         return new RootDetectionFeatureProvider(rootFeatureGroup, rootStatusSource);
      }
   }
}
