/*
 * Hands out app-module bindings chosen by index, each pulling one value from the upstream provider
 * after null-checking the module. Indexes 0–3 and 8 pass the value through and reject null.
 * Indexes 4, 9 and 10 go through provideAppPresence, and 5 and 6 through provideTypedService, both
 * of which branch again on the same index. Index 7 wraps an AnalyticsHelper, and any index outside
 * 0–10 builds a UserAgentConfig from the build's version name.
 */
package app.di.providers;

import app.analytics8.AnalyticsHelper;
import app.analytics8.AnalyticsWrapper;
import appstart.AppStartCallback;
import buildinfo.BuildInfo;
import app.finances.SharedUtils;
import com.peltara.restclient.UserAgentConfig;
import javax.inject.Provider;
import app.network.lookup.NetworkLookup;
import features.FeatureGroup;
import features.ConstantFeatureGroup;
import app.navigation2.NavigationHandler;
import app.util.ConnectivityObserverImpl;
import servicefactories.SettingsRepository;
import startup.Callback;
import app.entitlement3.SolmeTiaStateSource;
import vpn.BriroRoCallback;
import app.vpn.VpnStatusCombiner;

public final class ModuleProviderFactory2 implements Provider {
   public final int index;
   public final AppModule module;
   public final Provider provider;

   public ModuleProviderFactory2(AppModule module, Provider provider, int index) {
      this.index = index;
      this.module = module;
      this.provider = provider;
   }

   /**
    * Index 5 passes a BriroRoCallback through. Any other index, which get() reaches only with 6,
    * passes an AppStartCallback through. Both branches reject null.
    */
   public final Callback provideTypedService() {
      int index = this.index;
      AppModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 5: {
         BriroRoCallback callback = (BriroRoCallback)provider.get();
         module.getClass();
         if(callback == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return callback;
      }
      default: {
         AppStartCallback callback = (AppStartCallback)provider.get();
         module.getClass();
         if(callback == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return callback;
      }
      }
   }

   /**
    * Index 4 fetches the "app_presence" group by name from a NetworkLookup, and index 9 passes a
    * provided FeatureGroup through. Any other index, which get() reaches only with 10, reads
    * isEnabled() once and stores that boolean in a ConstantFeatureGroup, so later changes to the
    * source group do not show up in the result.
    */
   public final FeatureGroup provideAppPresence() {
      int index = this.index;
      AppModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 4: {
         NetworkLookup lookup = (NetworkLookup)provider.get();
         module.getClass();
         FeatureGroup featureGroup = lookup.get("app_presence");
         SharedUtils.checkProvidesNotNull(featureGroup);
         return featureGroup;
      }
      case 9: {
         FeatureGroup featureGroup = (FeatureGroup)provider.get();
         module.getClass();
         if(featureGroup == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return featureGroup;
      }
      default: {
         FeatureGroup featureGroup = (FeatureGroup)provider.get();
         module.getClass();
         // Calling isEnabled() dereferences the group, so a null from the provider throws
         // NullPointerException here.
         boolean enabled = featureGroup.isEnabled();
         return new ConstantFeatureGroup(enabled);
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
         NavigationHandler handler = (NavigationHandler)provider.get();
         module.getClass();
         if(handler == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return handler;
      }
      case 1: {
         ConnectivityObserverImpl observer = (ConnectivityObserverImpl)provider.get();
         module.getClass();
         if(observer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return observer;
      }
      case 2: {
         VpnStatusCombiner combiner = (VpnStatusCombiner)provider.get();
         module.getClass();
         if(combiner == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return combiner;
      }
      case 3: {
         SolmeTiaStateSource stateSource = (SolmeTiaStateSource)provider.get();
         module.getClass();
         if(stateSource == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return stateSource;
      }
      case 4:
         return this.provideAppPresence();
      case 5:
         return this.provideTypedService();
      case 6:
         return this.provideTypedService();
      case 7: {
         AnalyticsHelper helper = (AnalyticsHelper)provider.get();
         module.getClass();
         // Every call wraps the helper in a new AnalyticsWrapper. A null helper is passed on
         // without a check.
         return new AnalyticsWrapper(helper);
      }
      case 8: {
         SettingsRepository repository = (SettingsRepository)provider.get();
         module.getClass();
         if(repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return repository;
      }
      case 9:
         return this.provideAppPresence();
      case 10:
         return this.provideAppPresence();
      // Indexes 11 and up, or negative ones, build the user-agent config.
      default: {
         BuildInfo buildInfo = (BuildInfo)provider.get();
         module.getClass();
         String versionName = buildInfo.versionName;
         // A missing version fails with the message "Null version" before any config is built.
         if(versionName == null) {
            throw new NullPointerException("Null version");
         }
         // The first argument is the fixed string "SN"; only the version changes with the build.
         return new UserAgentConfig("SN", versionName);
      }
      }
   }
}
