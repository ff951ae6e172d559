/*
 * Builds one of ten components on demand from four providers, chosen by an integer id fixed at
 * construction. get() calls get() on all four providers in order, casts each result to the
 * matching constructor parameter type and returns a new instance, so nothing is cached. The static
 * create method fixes the id to 2, the DialogViewPresenter branch, with the logger source as the
 * fourth provider. Providers that do not match the id's branch make the casts throw
 * ClassCastException.
 */
package app.enrollment;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import account2.SettingsUpdateCallback;

import accountdata.AccountRepository;

import app.premium4.AccountSettingsStorage;
import app.premium4.AccountStateManager;

import app.billing.DialogViewPresenter;
import app.device2.ConnectivityHelper;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.device2.SystemInfo;
import app.dialog3.DialogInfoSource;

import appconfig.AppConfig;

import callapi.CallsApi;

import calllog.CallLogService;

import callrepository.CallRepository;

import com.peltara.plugin.security.events.EventStore;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import devicestate.DeviceStateStore;

import app.info.InstanceFactory;

import entitlementcache.EntitlementCache;

import entitlements.EntitlementSource;

import features.FeatureGroup;

import javax.inject.Provider;

import loggersource.LoggerSource;

import platform.PlatformStore;

import premium.provisioning.PremiumActivationService;
import premium.provisioning.PremiumStatusStore;
import premium.provisioning.SubscriptionStatusReader;

import premiumprefs.PremiumPreferences;

import reactive.RxSupport;

import scaneventfilter.ScanEventFilter;

import jalrera.ScanEventReporter;

import app.scan3.SecurityEventSubscription;

import systemsettings.SystemSettings;

import telemetry.TelemetryReporter;

import telemetrydata.TelemetryStore;
import telemetrydata.TelemetryUploader;

import tokens.TokenFetcher;
import tokens.TokenRequestBuilder;
import tokens.TokenResponseParser;

public final class PremiumModuleFactory implements InstanceFactory {
   /**
    * Picks the branch in get(): 0 to 8 each build a named component, and any other value, such as
    * 9 or -1, builds a SecurityEventSubscription.
    */
   public final int factoryId;
   /**
    * Supplies the first constructor argument, and its type varies with factoryId: for example, a
    * PackageManager for 4 or SharedPreferences for 7.
    */
   public final Provider firstProvider;
   /**
    * Supplies the second argument, for example CallsApi for 1, AccountRepository for 2 or
    * SystemInfo for 3.
    */
   public final Provider secondProvider;
   /**
    * Supplies the third argument; id 2 expects RxSupport here, and ids 5 and 6 expect
    * SharedPreferences and AccountSettingsStorage respectively.
    */
   public final Provider thirdProvider;
   /**
    * Supplies the last argument: a FeatureGroup for 0 and 4, a Logger for 1 and 2, and an
    * EntitlementCache for 7.
    */
   public final Provider fourthProvider;

   /**
    * The id comes last in the parameter list, while the providers are passed in the order the
    * selected constructor consumes them.
    */
   public PremiumModuleFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int factoryId) {
      this.factoryId = factoryId;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
   }

   // Factory for case 2, with the logger supplied by a LoggerSource.
   public static PremiumModuleFactory create(Provider firstProvider, Provider secondProvider, Provider thirdProvider, LoggerSource loggerSource) {
      // The language accepts a LoggerSource as the fourth Provider only because it is a Provider;
      // case 2 then casts its get() result to Logger.
      return new PremiumModuleFactory(firstProvider, secondProvider, thirdProvider, loggerSource, 2);
   }

   // Builds the component selected by factoryId from the four providers.
   @Override
   public final Object get() {
      int factoryId = this.factoryId;
      Provider fourthProvider = this.fourthProvider;
      Provider thirdProvider = this.thirdProvider;
      Provider secondProvider = this.secondProvider;
      Provider firstProvider = this.firstProvider;
      // Arguments are evaluated left to right, so providers are queried first to fourth. If one
      // throws, construction stops before the later providers are asked.
      switch (factoryId) {
         case 0:
            return new PremiumStatusResolver((PremiumActivationService) firstProvider.get(), (PremiumStatusStore) secondProvider.get(), (SubscriptionStatusReader) thirdProvider.get(), (FeatureGroup) fourthProvider.get());
         case 1:
            return new CallLogService((CallRepository) firstProvider.get(), (CallsApi) secondProvider.get(), (PlatformStore) thirdProvider.get(), (Logger) fourthProvider.get());
         case 2:
            return new DialogViewPresenter((DialogInfoSource) firstProvider.get(), (AccountRepository) secondProvider.get(), (RxSupport) thirdProvider.get(), (Logger) fourthProvider.get());
         case 3:
            return new TokenFetcher((RestClientProvider) firstProvider.get(), (SystemInfo) secondProvider.get(), (TokenRequestBuilder) thirdProvider.get(),
                    (TokenResponseParser) fourthProvider.get());
         case 4:
            return new SystemSettings((PackageManager) firstProvider.get(), (PermissionChecker) secondProvider.get(), (SdkVersion) thirdProvider.get(), (FeatureGroup) fourthProvider.get());
         case 5:
            // The two SharedPreferences come from different providers. Swapping secondProvider and
            // thirdProvider would still compile and run, but would hand each store to the other
            // parameter.
            return new AccountStateManager((AccountSettingsStorage) firstProvider.get(), (SharedPreferences) secondProvider.get(), (SharedPreferences) thirdProvider.get(),
                    (SettingsUpdateCallback) fourthProvider.get());
         case 6:
            // Unlike case 5, the AccountSettingsStorage comes from the third provider here, not
            // the first, so provider order differs per branch.
            return new DeviceStateStore((Application) firstProvider.get(), (AppConfig) secondProvider.get(), (AccountSettingsStorage) thirdProvider.get(),
                    (SharedPreferences) fourthProvider.get());
         case 7:
            return new PremiumPreferences((SharedPreferences) firstProvider.get(), (FeatureGroup) secondProvider.get(), (EntitlementSource) thirdProvider.get(), (EntitlementCache) fourthProvider.get());
         case 8:
            return new TelemetryReporter((TelemetryStore) firstProvider.get(), (TelemetryUploader) secondProvider.get(), (SystemInfo) thirdProvider.get(), (ConnectivityHelper) fourthProvider.get());
         // Catches id 9 and every id outside 0 to 8, so a mistaken id builds a
         // SecurityEventSubscription instead of failing.
         default:
            return new SecurityEventSubscription((RxSupport) firstProvider.get(), (ScanEventReporter) secondProvider.get(), (EventStore) thirdProvider.get(), (ScanEventFilter) fourthProvider.get());
      }
   }
}
