/*
 * Hands out app-module bindings chosen by index, each pulling one value from the upstream provider
 * after null-checking the module. Most indexes pass that value through unchanged and reject null
 * with NullPointerException. Index 8 wraps a DeviceGuidStorage in a new
 * FeedbackLogManagerProvider, and indexes 9 and 10 go through providePasscodeCheck. Any index
 * outside 0–10 passes through a BillingConfigProvider. The provider must supply the type the index
 * expects, or the cast fails.
 */
package app.di.providers;

import app.billing.config.BillingConfigProvider;
import app.alerts3.BreachPendingIntentGenerator;
import calllog.CallRepository;
import app.finances.SharedUtils;
import app.deviceguid.DeviceGuidStorage;
import javax.inject.Provider;
import app.network.lookup.NetworkLookup;
import features.FeatureGroup;
import identity.DeviceIdentityProvider;
import app.navigation2.ActivityTrackerImpl;
import app.calls.filter.PhoneNumberFormatter;
import provisioning.AccessTokenManager;
import evlavan.EvlaVanInitializer;
import ui.cards.MonitoredCompanyRepository;

public final class ModuleProviderFactory1 implements Provider {
   /**
    * Fixed per instance and read by both get() and providePasscodeCheck, so one factory always
    * yields the same kind of binding.
    */
   public final int index;
   public final AppModule module;
   public final Provider provider;

   public ModuleProviderFactory1(AppModule module, Provider provider, int index) {
      this.index = index;
      this.module = module;
      this.provider = provider;
   }

   /**
    * Index 9 passes a provided FeatureGroup through and rejects null. Any other index, which get()
    * reaches only with 10, fetches the "passcode_check" group from a NetworkLookup and passes it
    * to SharedUtils.checkProvidesNotNull before returning it.
    */
   public final FeatureGroup providePasscodeCheck() {
      int index = this.index;
      AppModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 9: {
         FeatureGroup featureGroup = (FeatureGroup)provider.get();
         module.getClass();
         if(featureGroup == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return featureGroup;
      }
      default: {
         NetworkLookup lookup = (NetworkLookup)provider.get();
         module.getClass();
         FeatureGroup featureGroup = lookup.get("passcode_check");
         SharedUtils.checkProvidesNotNull(featureGroup);
         return featureGroup;
      }
      }
   }

   @Override
   public final Object get() {
      int index = this.index;
      AppModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 0: {
         ActivityTrackerImpl tracker = (ActivityTrackerImpl)provider.get();
         module.getClass();
         // A null from the provider throws NullPointerException here, so callers of this binding
         // never receive null.
         if(tracker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return tracker;
      }
      case 1: {
         CallRepository repository = (CallRepository)provider.get();
         module.getClass();
         if(repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return repository;
      }
      case 2: {
         BreachPendingIntentGenerator generator = (BreachPendingIntentGenerator)provider.get();
         module.getClass();
         if(generator == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return generator;
      }
      case 3: {
         MonitoredCompanyRepository repository = (MonitoredCompanyRepository)provider.get();
         module.getClass();
         if(repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return repository;
      }
      case 4: {
         PhoneNumberFormatter formatter = (PhoneNumberFormatter)provider.get();
         module.getClass();
         if(formatter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return formatter;
      }
      case 5: {
         EvlaVanInitializer initializer = (EvlaVanInitializer)provider.get();
         module.getClass();
         if(initializer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return initializer;
      }
      case 6: {
         DeviceIdentityProvider identityProvider = (DeviceIdentityProvider)provider.get();
         module.getClass();
         if(identityProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return identityProvider;
      }
      case 7: {
         AccessTokenManager tokenManager = (AccessTokenManager)provider.get();
         module.getClass();
         if(tokenManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return tokenManager;
      }
      case 8: {
         DeviceGuidStorage storage = (DeviceGuidStorage)provider.get();
         module.getClass();
         // The storage is set on the field after construction rather than passed to the
         // constructor. Each call returns a new provider, and this branch has no null check.
         FeedbackLogManagerProvider logManagerProvider = new FeedbackLogManagerProvider();
         logManagerProvider.deviceGuidStorage = storage;
         return logManagerProvider;
      }
      case 9:
         return this.providePasscodeCheck();
      case 10:
         return this.providePasscodeCheck();
      // Indexes 11 and up, or negative ones, land here.
      default: {
         BillingConfigProvider configProvider = (BillingConfigProvider)provider.get();
         module.getClass();
         if(configProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return configProvider;
      }
      }
   }
}
