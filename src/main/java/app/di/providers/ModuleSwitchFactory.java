/*
 * Builds one object per get() from a single upstream value, with the index choosing the type. Each
 * case fetches the provider's value, casts it to the type that case expects and passes it to a new
 * instance, without any null check of its own. Indexes 0 to 23 are matched explicitly, and any
 * other index reaches ZalneLixStore. Several indexes read the same input type, such as
 * SharedPreferences for 2, 4, 8, 22 and the default, or AuthDataSubject for 7 and 16, so only the
 * index decides which object wraps the value.
 */
package app.di.providers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import alerting.AlertEventHandler;
import com.peltara.logmanagercore.LogManager;
import com.peltara.restclient.RestClient;
import delegation.Delegate;
import delegation.DelegateHolder;
import app.device2.DeviceInfo;
import app.device2.PlayServicesChecker;
import app.devicecomm.CwaProxyCommandBuilder;
import app.dialog3.DialogPresenter;
import dns.DnsResolver;
import account.provisioning.FeaturesCommandBuilder;
import app.entitlement4.EntitlementStateListener;
import javax.inject.Provider;
import features.FeatureGroup;
import app.identity2.IdentityAlertStore;
import app.info.FeatureInfoPresenter;
import app.info.InfoNavigator;
import app.listener2.ListenerRegistry;
import logmanager.LogUploader;
import app.logging4.LogManagerAdapter;
import app.network.mitm.MiTMThreatReporter;
import app.mitm.MitmConfigStore;
import managedservices.MobileDataChecker;
import app.network2.AndroidNetworkMonitor;
import app.network.monitor.NetworkSecurityHelper;
import app.notifications2.NotificationsPreference;
import app.persistentqueue2.PeriodicProcessingScheduler;
import app.premium.transition.SharedPreferencesTransitionStore;
import app.privacy.advisor.ObleVoPresenter;
import provisioning3.ProvisioningStorage;
import app.persistentqueue.QueueSchedulerHolder;
import app.registration.body.ProviderHolder;
import rx.Scheduler;
import scheduling.TaskSource;
import scheduling.TaskSourceAdapter;
import app.relay.NorbeVioLauncher;
import app.network.loader.ServiceUrlResolver;
import app.zalnelix.ZalneLixStore;
import subjects.AuthDataSubject;
import subjects.EventSubject;
import events.SubjectTrigger;

import java.util.Set;

public final class ModuleSwitchFactory implements Provider {
   /**
    * Fixed for the life of the factory, so repeated get() calls always build the same kind of
    * object.
    */
   public final int index;
   /**
    * Supplies the single constructor argument. Its runtime type must match what the chosen index
    * casts to, or get() throws ClassCastException.
    */
   public final Provider provider;

   public ModuleSwitchFactory(Provider provider, int index) {
      this.index = index;
      this.provider = provider;
   }

   /**
    * Fixes the index at 21, so get() casts the provider's value to Activity and returns a new
    * DialogPresenter. The provider must therefore supply an Activity.
    */
   public static ModuleSwitchFactory create(Provider provider) {
      return new ModuleSwitchFactory(provider, 21);
   }

   @Override
   public final Object get() {
      int index = this.index;
      Provider provider = this.provider;
      switch(index) {
      case 0: {
         Context context = (Context)provider.get();
         // The network monitor is always built with private DNS handling set to ON.
         return new AndroidNetworkMonitor(context, DnsResolver.PrivateDnsHandling.ON);
      }
      case 1:
         return new FeaturesCommandBuilder((EntitlementStateListener)provider.get());
      case 2: {
         SharedPreferences preferences = (SharedPreferences)provider.get();
         return new SharedPreferencesTransitionStore(preferences);
      }
      case 3: {
         InfoNavigator navigator = (InfoNavigator)provider.get();
         return new FeatureInfoPresenter(navigator);
      }
      case 4: {
         SharedPreferences preferences = (SharedPreferences)provider.get();
         return new ProvisioningStorage(preferences);
      }
      case 5: {
         Context context = (Context)provider.get();
         return new PlayServicesChecker(context);
      }
      case 6: {
         Delegate delegate = (Delegate)provider.get();
         // The delegate is set on the field after construction, and every call yields a new
         // holder.
         DelegateHolder holder = new DelegateHolder();
         holder.delegate = delegate;
         return holder;
      }
      case 7: {
         AuthDataSubject subject = (AuthDataSubject)provider.get();
         return new SubjectTrigger(subject);
      }
      case 8: {
         SharedPreferences preferences = (SharedPreferences)provider.get();
         return new IdentityAlertStore(preferences);
      }
      case 9: {
         LogManager manager = (LogManager)provider.get();
         return new LogManagerAdapter(manager);
      }
      case 10:
         return new TaskSourceAdapter((TaskSource)provider.get());
      case 11: {
         FeatureGroup featureGroup = (FeatureGroup)provider.get();
         return new ProviderHolder(featureGroup);
      }
      case 12: {
         // The set is cast without any check of its element types and handed to the registry as
         // provided.
         Set set = (Set)provider.get();
         return new ListenerRegistry(set);
      }
      case 13: {
         EventSubject subject = (EventSubject)provider.get();
         return new AlertEventHandler(subject);
      }
      case 14: {
         QueueSchedulerHolder schedulerHolder = (QueueSchedulerHolder)provider.get();
         return new PeriodicProcessingScheduler(schedulerHolder);
      }
      case 15:
         return new NetworkSecurityHelper((MitmConfigStore)provider.get());
      case 16: {
         AuthDataSubject subject = (AuthDataSubject)provider.get();
         return new MiTMThreatReporter(subject);
      }
      case 17: {
         DeviceInfo deviceInfo = (DeviceInfo)provider.get();
         return new MobileDataChecker(deviceInfo);
      }
      case 18: {
         Scheduler scheduler = (Scheduler)provider.get();
         return new ObleVoPresenter(scheduler);
      }
      case 19: {
         Application application = (Application)provider.get();
         return new NorbeVioLauncher(application);
      }
      case 20:
         return new CwaProxyCommandBuilder((LogUploader)provider.get());
      case 21: {
         Activity activity = (Activity)provider.get();
         return new DialogPresenter(activity);
      }
      case 22: {
         SharedPreferences preferences = (SharedPreferences)provider.get();
         return new NotificationsPreference(preferences);
      }
      case 23: {
         RestClient restClient = (RestClient)provider.get();
         return new ServiceUrlResolver(restClient);
      }
      // Index 24 and up, or a negative index, land here.
      default: {
         SharedPreferences preferences = (SharedPreferences)provider.get();
         return new ZalneLixStore(preferences);
      }
      }
   }
}
