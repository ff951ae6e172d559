/*
 * Builds one of eight kinds of service object on demand, chosen by the integer id fixed at
 * construction. Each instance holds five providers. get reads the ones its case needs, mostly in
 * A-to-E order, casts each result to the type the chosen constructor expects and returns a new
 * object, so each call yields a fresh instance. What each provider slot must hold depends entirely
 * on the id. Whoever wires a ServiceFactory must pass providers whose values match that id's case,
 * or the casts throw ClassCastException.
 */
package app.sytara.error;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import app.analytics.AnalyticsTracker;
import app.evrato.AlteFenSdkInitializer;
import app.evrato.ValueProvider;
import app.listener2.ListenerRegistry;
import app.navigation2.ActivityTracker;
import app.notification2.NotificationAction;
import app.notification2.SafeBrowsingNotifier;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.prefs.PreferenceStore;
import app.preferences.SettingsStore;
import app.premium4.AccountStateManager;
import app.ralvalio.RootDetectionSettings;
import app.session2.ConfigSource;
import app.session2.WifiScanner;
import app.theft.DalmeRoInitializer;
import app.hiya2.HiyaPhoneNumberMapper;
import app.device.Clearable;
import app.device.Dismissable;
import camera.CameraHost;
import contactsync.ContactsSyncConfig;
import contactsync.ContactsSyncStore;
import features.FeatureGroup;
import cyvero.CyveRoRepository;
import scheduler.api.JobStoreProvider;
import util.provider.Provider;
import util.time.Clock;

import com.peltara.acron.scheduler.internal.Placeholder;
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncManagerImpl;
import com.peltara.plugin.lmscommons.utils.SharedInstanceHolder;
import com.peltara.restclient.RestClientProvider;
import com.peltara.rootdetectionfeature.internal.ManifestRootDetectionTaskExecutor;
import com.peltara.shaded.slf4j.Logger;

/**
 * Implements the javax.inject Provider contract, so it can stand wherever an injected provider is
 * expected.
 */
public final class ServiceFactory implements javax.inject.Provider {
    /**
     * Selects the switch case in get. The field is final, so one factory always builds the same
     * kind of object.
     */
    public final int serviceId;
    /**
     * The five providers are untyped here. The type each one must deliver is fixed only by the
     * case in get that reads it.
     */
    public final Provider providerA;
    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;
    public final Provider providerE;

    /**
     * serviceId comes last in the argument list. Neither it nor the providers are checked, so a
     * null provider fails only when get reaches it.
     */
    public ServiceFactory(Provider providerA, Provider providerB, Provider providerC, Provider providerD, Provider providerE, int serviceId) {
        this.serviceId = serviceId;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
    }

    @Override
    public final Object get() {

        // The fields are copied to locals before the switch. Providers are only asked inside the
        // case that needs them, so each get asks any given provider at most once.
        int serviceId1 = this.serviceId;
        Provider providerE = this.providerE;
        Provider providerD = this.providerD;
        Provider providerC = this.providerC;
        Provider providerB = this.providerB;
        Provider providerA = this.providerA;
        // Ids 0 to 6 have explicit cases. Any other value falls to default, so an unknown id
        // builds a AlteFenSdkInitializer instead of failing.
        switch (serviceId1) {
            // Example: id 0 reads a Clock, PreferenceStore, FeatureGroup, SharedPreferences and
            // Logger from A through E and passes them in that order to AppPreferences.
            case 0: {
                Clock clock = (Clock) providerA.get();
                PreferenceStore preferenceStore = (PreferenceStore) providerB.get();
                FeatureGroup featureGroup = (FeatureGroup) providerC.get();
                SharedPreferences preferences = (SharedPreferences) providerD.get();
                Logger logger = (Logger) providerE.get();
                return new AppPreferences(clock, preferenceStore, featureGroup, preferences, logger);
            }
            // Provider order matches the SafeBrowsingNotifier constructor order: context, channel,
            // activity tracker, controller, action.
            case 1: {
                Context context = (Context) providerA.get();
                NotificationChannel2 notificationChannel2 = (NotificationChannel2) providerB.get();
                ActivityTracker activityTracker = (ActivityTracker) providerC.get();
                NotificationController notificationController = (NotificationController) providerD.get();
                NotificationAction notificationAction = (NotificationAction) providerE.get();

                return new SafeBrowsingNotifier(context, notificationChannel2, activityTracker, notificationController, notificationAction);
            }
            // Provider D must supply an rx Scheduler, which WifiScanner receives along with the
            // job store, config source, Wi-Fi manager and logger.
            case 2: {
                JobStoreProvider jobStoreProvider = (JobStoreProvider) providerA.get();
                ConfigSource configSource = (ConfigSource) providerB.get();
                WifiManager wifiManager = (WifiManager) providerC.get();
                rx.Scheduler scheduler = (rx.Scheduler) providerD.get();
                Logger logger = (Logger) providerE.get();
                return new WifiScanner(jobStoreProvider, configSource, wifiManager, scheduler, logger);
            }
            case 3: {

                // Reading SettingsStore.LOG makes the JVM run the SettingsStore static initializer
                // here, before any provider in this case is asked, if it has not run already.
                Logger settingsLogger = SettingsStore.LOG;
                RestClientProvider restClient1 = (RestClientProvider) providerA.get();
                SharedPreferences preferences = (SharedPreferences) providerB.get();
                ListenerRegistry listenerRegistry = (ListenerRegistry) providerC.get();
                SharedInstanceHolder sharedInstanceHolder = (SharedInstanceHolder) providerD.get();
                AccountStateManager accountStateManager = (AccountStateManager) providerE.get();
                // SettingsStore is built from provider A's REST client and provider B's
                // preferences.
                return new SettingsStore(restClient1, preferences);
            }
            // Builds ContactsSyncManagerImpl from a repository, a sync store, a phone number
            // mapper, a sync config and a logger.
            case 4: {
                CyveRoRepository cyveRoRepository = (CyveRoRepository) providerA.get();
                ContactsSyncStore contactsSyncStore = (ContactsSyncStore) providerB.get();
                HiyaPhoneNumberMapper hiyaPhoneNumberMapper = (HiyaPhoneNumberMapper) providerC.get();
                ContactsSyncConfig contactsSyncConfig = (ContactsSyncConfig) providerD.get();
                Logger logger = (Logger) providerE.get();
                return new ContactsSyncManagerImpl(cyveRoRepository, contactsSyncStore, hiyaPhoneNumberMapper, contactsSyncConfig, logger);
            }
            // Provider C must yield the imported app.device Clearable, not the app.requestmaps
            // interface of the same simple name.
            case 5: {
                Application application = (Application) providerA.get();
                CameraHost cameraHost = (CameraHost) providerB.get();
                Clearable clearable = (Clearable) providerC.get();
                FeatureGroup featureGroup = (FeatureGroup) providerD.get();
                Dismissable dismissable = (Dismissable) providerE.get();
                return new DalmeRoInitializer(application, cameraHost, clearable, featureGroup, dismissable);
            }

            // Provider D must yield the imported scheduler Placeholder. A single-type import
            // shadows the Placeholder class in this same package, so the cast targets the imported
            // one.
            case 6: {
                FeatureGroup featureGroup = (FeatureGroup) providerA.get();
                RootDetectionSettings rootDetectionSettings = (RootDetectionSettings) providerB.get();
                JobStoreProvider jobStoreProvider = (JobStoreProvider) providerC.get();
                Placeholder placeholder = (Placeholder) providerD.get();
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) providerE.get();

                return new ManifestRootDetectionTaskExecutor(featureGroup, rootDetectionSettings, jobStoreProvider, placeholder, analyticsTracker);
            }

            // Unlike the other cases, provider C is passed itself and not its value.
            // AlteFenSdkInitializer receives a Provider and chooses when to call get on it, while
            // the two schedulers come from A and B.
            default: {
                rx.Scheduler ioScheduler = (rx.Scheduler) providerA.get();
                rx.Scheduler computationScheduler = (rx.Scheduler) providerB.get();
                Provider sessionSdkInitializer = providerC;
                FeatureGroup featureGroup = (FeatureGroup) providerD.get();
                ValueProvider sharedPrefsLoader = (ValueProvider) providerE.get();

                return new AlteFenSdkInitializer(ioScheduler, computationScheduler, sessionSdkInitializer, featureGroup, sharedPrefsLoader);

            }
        }
    }

}
