/*
 * Exposes module bindings that each depend on one upstream provider. Most indices null-check the
 * provider's value and return it as is. Indices 1 and 3 yield feature groups through
 * provideObservable, and 4 and 5 yield Initializable values through provideNonNull. Index 8 and
 * the default build new wrapper objects. The module field is only null-checked and is never
 * otherwise used.
 */
package app.di.providers;

import android.app.Application;

import com.att.mobilesecurity.ui.permissions.location.PersistedLocationStatusProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import app.auth.AccessTokenStore;
import app.dialog.DialogFactoryImpl;
import app.enrollment.ServiceEligibilityChecker;
import app.init2.BuilderBindings;
import app.init.Initializable;
import app.lifecycle2.AppForegroundObserver;
import app.sytara.SytaraMetadata;
import app.premium4.AccountStateManager;
import app.registration.body.PinRequestFactory;
import app.util.UserDataCleaner;
import features.FeatureGroup;
import feature.FeatureGroups;
import feature.FeatureObservable;
import dagger.internal.Factory;
import rx.Observable;
import util.provider.Provider;

// Provides module bindings from a single provider; providerIndex selects which.
public final class ObservableModuleFactory implements Factory {
   public final AppModule module;
   public final Provider provider;
   public final int providerIndex;

   public ObservableModuleFactory(AppModule module, Provider provider, int providerIndex) {
      this.providerIndex = providerIndex;
      this.module = module;
      this.provider = provider;
   }

   /**
    * Index 4 casts to AccessTokenStore and every other index to AppForegroundObserver. get()
    * routes only 4 and 5 here, so index 5 produces the foreground observer.
    */
   public final Initializable provideNonNull() {
      switch(this.providerIndex) {
      case 4:
         AccessTokenStore accessTokenStore = (AccessTokenStore)this.provider.get();
         this.module.getClass();
         if (accessTokenStore == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return accessTokenStore;
      default:
         AppForegroundObserver foregroundObserver = (AppForegroundObserver)this.provider.get();
         this.module.getClass();
         if (foregroundObserver == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return foregroundObserver;
      }
   }

   /**
    * Index 1 passes a FeatureGroup through. Every other index, which from get() means 3, derives a
    * feature group from the account state instead.
    */
   public final FeatureGroup provideObservable() {
      switch(this.providerIndex) {
      case 1:
         FeatureGroup featureGroup = (FeatureGroup)this.provider.get();
         this.module.getClass();
         if (featureGroup == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return featureGroup;
      default:
         AccountStateManager accountStateManager = (AccountStateManager)this.provider.get();
         this.module.getClass();
         // The settings stream is passed through F with an ObjectFunction(0) argument, and the
         // resulting observable backs the new FeatureObservable. A null value from the provider
         // makes observeSettings() throw NullPointerException.
         Observable settingsObservable = accountStateManager.observeSettings().F(new ObjectFunction(0));
         Logger logger = FeatureGroups.LOG;
         return new FeatureObservable(settingsObservable);
      }
   }

   @Override
   public final Object get() {
      switch(this.providerIndex) {
      case 0:
         UserDataCleaner userDataCleaner = (UserDataCleaner)this.provider.get();
         this.module.getClass();
         // A null from the provider fails here, following Dagger's contract for non-@Nullable
         // @Provides methods.
         if (userDataCleaner == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return userDataCleaner;
      case 1:
         return this.provideObservable();
      case 2:
         ServiceEligibilityChecker eligibilityChecker = (ServiceEligibilityChecker)this.provider.get();
         this.module.getClass();
         if (eligibilityChecker == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return eligibilityChecker;
      case 3:
         return this.provideObservable();
      case 4:
         return this.provideNonNull();
      case 5:
         return this.provideNonNull();
      case 6:
         DialogFactoryImpl dialogFactory = (DialogFactoryImpl)this.provider.get();
         this.module.getClass();
         if (dialogFactory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return dialogFactory;
      case 7:
         PersistedLocationStatusProvider locationStatusProvider = (PersistedLocationStatusProvider)this.provider.get();
         this.module.getClass();
         if (locationStatusProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return locationStatusProvider;
      case 8:
         Application application = (Application)this.provider.get();
         this.module.getClass();
         // Each get() creates a fresh empty LinkedHashMap, so SytaraMetadata instances built here
         // never share one map.
         LinkedHashMap metadataMap = new LinkedHashMap();
         return new SytaraMetadata(metadataMap);
      case 9:
         PinRequestFactory pinRequestFactory = (PinRequestFactory)this.provider.get();
         this.module.getClass();
         if (pinRequestFactory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }

         return pinRequestFactory;
      default:
         // Reached for index 10 and any value outside 0 to 9. The provider's value must be a Map,
         // and it is wrapped in a new BuilderBindings on each call.
         Map bindingsMap = (Map)this.provider.get();
         this.module.getClass();
         return new BuilderBindings(bindingsMap);
      }
   }
}
