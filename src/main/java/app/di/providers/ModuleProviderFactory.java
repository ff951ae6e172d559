/*
 * Exposes module bindings that each take one upstream provider. Most of them pass the provider's
 * value through unchanged after a null check. Indices 5, 9 and 10, and any value above 11 or below
 * 0, go through provideChecked, which returns the value typed as Initializable. The other indices
 * wrap the provider lazily, build a ManifestSender, or extract the application id from BuildInfo.
 * The module field is only null-checked.
 */
package app.di.providers;

import android.app.Application;

import app.config.BuildInfo;
import app.entitlement4.ProvisioningCacheManager;
import app.finances.SharedUtils;
import app.init.Initializable;
import app.lifecycle2.ForegroundStateMonitor;
import app.manifest.ManifestSender;
import app.util.DateFormatProvider;
import app.vpn.BriroRoNotifier;
import breach4.BreachManagerImpl;
import breach.settings.SimEligibility;
import features.FeatureGroup;
import dagger.internal.Factory;
import inject.ProviderHelper;
import lazy.LazyProvider;
import provisioning.AccessTokenManager;
import provisioning.ServiceEligibilityManager;
import provisioning3.ProvisioningStateAnnouncer;
import util.provider.Provider;

// Provides module bindings from a single provider; providerIndex selects which.
public final class ModuleProviderFactory implements Factory {
   public final AppModule module;
   /**
    * Read on every get(). Its value's type must match the chosen index, or the cast throws
    * ClassCastException.
    */
   public final Provider provider;
   /**
    * Fixed at construction. Any value above 11 or below 0 ends in provideChecked's default branch.
    */
   public final int providerIndex;

   public ModuleProviderFactory(AppModule module, Provider provider, int providerIndex) {
      this.providerIndex = providerIndex;
      this.module = module;
      this.provider = provider;
   }

   /**
    * Index 5 casts to AccessTokenManager, 9 to ProvisioningStateAnnouncer, 10 to
    * ServiceEligibilityManager, and any other index to BriroRoNotifier. Each result is returned as
    * Initializable.
    */
   public final Initializable provideChecked() {
      switch(this.providerIndex) {
      case 5:
         AccessTokenManager accessTokenManager = (AccessTokenManager)this.provider.get();
         // getClass() is called only for its effect: it throws NullPointerException when module is
         // null.
         this.module.getClass();
         // This follows Dagger's contract for @Provides methods: a null from the provider fails
         // here with NullPointerException instead of being injected.
         if (accessTokenManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return accessTokenManager;
      case 9:
         ProvisioningStateAnnouncer stateAnnouncer = (ProvisioningStateAnnouncer)this.provider.get();
         this.module.getClass();
         if (stateAnnouncer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return stateAnnouncer;
      case 10:
         ServiceEligibilityManager eligibilityManager = (ServiceEligibilityManager)this.provider.get();
         this.module.getClass();
         if (eligibilityManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return eligibilityManager;
      default:
         BriroRoNotifier briroRoNotifier = (BriroRoNotifier)this.provider.get();
         this.module.getClass();
         if (briroRoNotifier == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return briroRoNotifier;
      }
   }

   @Override
   public final Object get() {
      // The same provider field feeds every index, so each instance of this factory serves exactly
      // one binding.
      switch(this.providerIndex) {
      case 0:
         DateFormatProvider dateFormatProvider = (DateFormatProvider)this.provider.get();
         this.module.getClass();
         if (dateFormatProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return dateFormatProvider;
      case 1:
         BreachManagerImpl breachManager = (BreachManagerImpl)this.provider.get();
         this.module.getClass();
         if (breachManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return breachManager;
      case 2:
         FeatureGroup featureGroup = (FeatureGroup)this.provider.get();
         this.module.getClass();
         if (featureGroup == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return featureGroup;
      case 3:
         SimEligibility simEligibility = (SimEligibility)this.provider.get();
         this.module.getClass();
         if (simEligibility == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return simEligibility;
      case 4:
         ProvisioningCacheManager cacheManager = (ProvisioningCacheManager)this.provider.get();
         this.module.getClass();
         if (cacheManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return cacheManager;
      case 5:
         return this.provideChecked();
      case 6:
         ForegroundStateMonitor foregroundMonitor = (ForegroundStateMonitor)this.provider.get();
         this.module.getClass();
         if (foregroundMonitor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return foregroundMonitor;
      case 7:
         // The provider itself, not its value, is handed to ProviderHelper.lazy, so this branch
         // makes no get() call at this point.
         LazyProvider lazyProvider = ProviderHelper.lazy(this.provider);
         this.module.getClass();
         return new DetailPageCategory(lazyProvider);
      case 8:
         Application application = (Application)this.provider.get();
         this.module.getClass();
         // A freshly constructed object cannot be null, so, unlike the pass-through cases, no null
         // check is needed here.
         return new ManifestSender(application);
      case 9:
         return this.provideChecked();
      case 10:
         return this.provideChecked();
      case 11:
         BuildInfo buildInfo = (BuildInfo)this.provider.get();
         this.module.getClass();
         // Only the applicationId field of BuildInfo is exposed, as a String binding.
         String applicationId = buildInfo.applicationId;
         SharedUtils.checkProvidesNotNull(applicationId);
         return applicationId;
      // Any index above 11 or below 0 lands here and, through provideChecked's default, yields the
      // BriroRoNotifier cast.
      default:
         return this.provideChecked();
      }
   }
}
