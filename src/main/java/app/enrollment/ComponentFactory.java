/*
 * Builds one of twelve components on demand, chosen by an integer id fixed at construction. Each
 * get() call calls get() on both providers, casts the results to the chosen constructor's
 * parameter types and returns a new instance, so nothing is cached here. The two providers must
 * supply objects of the types the id's branch expects, or the casts throw ClassCastException.
 */
package app.enrollment;

import android.app.Application;
import android.content.Context;

import account2.AccountSettingsProvider;

import analytics.AnalyticsTracker;

import appcontext.ContextService;

import appstate.AppStateService;

import appstatestore.AppStateStore;

import buildinfo.BuildInfo;

import com.att.vpnsdk.VpnConnection;
import com.peltara.shaded.slf4j.Logger;

import contextbridge.ContextBridge;

import app.info.InstanceFactory;

import featuregate.FeatureGate;

import features.FeatureGroup;

import functions.Producer;

import javax.inject.Provider;

import metrics.MetricsTracker;

import monitorconfig.MonitorConfig;

import monitoring.MonitorService;

import platform.PlatformService;

import preferencebinding.PreferenceBinder;

import preferences.PreferenceSource;
import preferences.PreferenceWriter;

import premium.provisioning.ProvisioningStateProvider;

import provisioningobserver.ProvisioningObserver;

import reactive.RxContext;
import reactive.RxSupport;

import scanning.ScanService;

import scanstore.ScanStore;

import threatcore.ThreatMonitor;
import threatcore.ThreatStore;

import threats.ThreatService;

import vpn.VpnController;

public final class ComponentFactory implements InstanceFactory {
   /**
    * Picks the branch in get(): 0 to 10 each build a specific component, and any other value,
    * including negatives, falls to the default ThreatService branch.
    */
   public final int factoryId;
   /**
    * Supplies the first constructor argument, and its expected type depends on factoryId: for
    * example, a Context for ids 1, 4 and 5.
    */
   public final Provider firstProvider;
   /**
    * Supplies the second constructor argument, for example a Logger for ids 1 and 5 or an
    * Application for id 9.
    */
   public final Provider secondProvider;

   public ComponentFactory(Provider firstProvider, Provider secondProvider, int factoryId) {
      this.factoryId = factoryId;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   // Builds the component selected by factoryId from the two providers.
   @Override
   public final Object get() {
      int factoryId = this.factoryId;
      Provider secondProvider = this.secondProvider;
      Provider firstProvider = this.firstProvider;
      // Java evaluates arguments left to right, so each branch queries firstProvider before
      // secondProvider, then returns a newly constructed object.
      switch (factoryId) {
         case 0:
            return new EnrollmentCoordinator((Producer) firstProvider.get(), (RxContext) secondProvider.get());
         case 1:
            return new ContextService((Context) firstProvider.get(), (Logger) secondProvider.get());
         case 2:
            return new PreferenceBinder((PreferenceSource) firstProvider.get(), (PreferenceWriter) secondProvider.get());
         case 3:
            return new FeatureGate((FeatureGroup) firstProvider.get(), (AccountSettingsProvider) secondProvider.get());
         case 4:
            return new ContextBridge((Context) firstProvider.get(), (BuildInfo) secondProvider.get());
         case 5:
            return new PlatformService((Context) firstProvider.get(), (Logger) secondProvider.get());
         case 6:
            return new MonitorService((MonitorConfig) firstProvider.get(), (MetricsTracker) secondProvider.get());
         case 7:
            return new VpnController((VpnConnection) firstProvider.get(), (RxSupport) secondProvider.get());
         case 8:
            return new ProvisioningObserver((ProvisioningStateProvider) firstProvider.get(), (AnalyticsTracker) secondProvider.get());
         case 9:
            return new AppStateService((AppStateStore) firstProvider.get(), (Application) secondProvider.get());
         case 10:
            return new ScanService((ScanStore) firstProvider.get(), (FeatureGroup) secondProvider.get());
         // Reached for id 11 and for every id that matches no case, so a wrong id yields a
         // ThreatService rather than an error.
         default:
            return new ThreatService((ThreatStore) firstProvider.get(), (ThreatMonitor) secondProvider.get());
      }
   }
}
