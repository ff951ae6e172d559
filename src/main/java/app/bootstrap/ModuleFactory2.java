/*
 * Builds one of many small components from a single injected provider, with kind choosing the
 * type. Each get() call reads the provider once, casts the result to what that kind needs and
 * wraps it in a new object. Kinds 0 to 28 have explicit cases, and any other value builds a
 * PasscodeCheckSetting. Kinds 12 and 26 go through createCallback(), the only path that rejects a
 * null provider result.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.navigation2.ActivityTrackerImpl;
import app.sytara.error.AuthListener;
import app.network.monitor.LastConnectionTracker;
import app.device2.SdkVersion;
import app.settings.device.DeviceSettingsStoreImpl;
import javax.inject.Provider;
import entitlement.EntitlementApi;
import entitlement3.EntitlementStatusSource;
import features.FeatureGroup;
import app.init2.BuilderBindings;
import app.init2.Callback;
import app.logging5.LoggerHolder;
import app.pelnolio.MigrationPrefs;
import app.mitm.MitmConfigParser;
import app.mock.MockUserHeaders;
import app.mockheaders.values.Clearable;
import app.state3.OnboardingErrorMapper;
import app.spamfilter.ResponseParser;
import app.status5.PasscodeCheckSetting;
import app.notification3.PendingIntentFactory;
import app.permission2.DeviceAdminPreferences;
import app.preferencestore.PreferenceStore;
import app.pending.ProvisioningComponentProvider;
import billing.PurchasedDataCleaner;
import app.retry.RestClientHolder;
import app.cache5.SettingsCache;
import app.storage.ExternalStoragePermissionStore;
import app.subjects.BehaviorSubject;
import ui.surveyresult.SurveyPreferences;
import app.refreshtoken.RalvetixRefreshTokenResponseParser;
import app.util.DateFormatter2;
import app.identity2.Utils2;
import app.config5.VpnConfigTaskGenerator;
import app.vpnprefs.VpnPreferences;

import com.google.gson.Gson;
import com.peltara.plugin.notifications.internal.telemetry.NotificationTelemetryController;
import com.peltara.plugin.notifications.internal.telemetry.SharedPreferencesNotificationsSetting;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.RestClientProvider;

import java.util.Calendar;

import telemetry.TelemetryPermissionReporter;

public final class ModuleFactory2 implements Provider {

  /**
   * Read on every get() and createCallback() call; it never changes after construction.
   */
  public final int kind;
  public final util.provider.Provider provider;

  /**
   * The provider is stored, not called. Each get() reads it again, so a provider that creates
   * objects yields a fresh dependency every time.
   */
  public ModuleFactory2(util.provider.Provider provider, int kind) {
    this.kind = kind;
    this.provider = provider;
  }

  /**
   * Only kind 12 yields a TelemetryPermissionReporter. Every other kind, including 26, takes the
   * default branch and yields a NotificationTelemetryController, so the provider must supply that
   * type.
   */
  public final Callback createCallback() {
    switch (this.kind) {
      case 12:
        TelemetryPermissionReporter reporter = (TelemetryPermissionReporter) this.provider.get();
        if (reporter == null) {
          // Enforces the non-null contract named in the message: a null from the provider fails
          // here rather than later, when the callback is used.
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reporter;
      default:
        NotificationTelemetryController controller =
            (NotificationTelemetryController) this.provider.get();
        if (controller == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return controller;
    }
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        Application application = (Application) this.provider.get();
        // The tracker takes no constructor argument, so its application field is set right after
        // creation. PurchaseAnalyticsTracker's notify methods send their events with that field.
        PurchaseAnalyticsTracker tracker = new PurchaseAnalyticsTracker();
        tracker.application = application;
        return tracker;
      case 1:
        AuthListener listener = (AuthListener) this.provider.get();
        return new OnboardingErrorMapper(listener);
      case 2:
        Application application1 = (Application) this.provider.get();
        return new ActivityTrackerImpl(application1);
      case 3:
        FeatureGroup featureGroup = (FeatureGroup) this.provider.get();
        return new EntitlementStatusSource(featureGroup);
      case 4:
        // Example: for kind 4, a provider of SharedPreferences returns a new SurveyPreferences
        // wrapping them, while a provider of any other type makes the cast throw
        // ClassCastException.
        SharedPreferences preferences = (SharedPreferences) this.provider.get();
        return new SurveyPreferences(preferences);
      case 5:
        SharedPreferences preferences1 = (SharedPreferences) this.provider.get();
        return new MigrationPrefs(preferences1);
      case 6:
        BuilderBindings bindings = (BuilderBindings) this.provider.get();
        return new ProvisioningComponentProvider(bindings);
      case 7:
        Calendar calendar = (Calendar) this.provider.get();
        return new DateFormatter2(calendar);
      case 8:
        // Kinds 8, 9 and 25 each give the provided Gson to a different parser, which uses whatever
        // settings that Gson carries.
        Gson gson = (Gson) this.provider.get();
        return new ResponseParser(gson);
      case 9:
        Gson gson1 = (Gson) this.provider.get();
        return new RalvetixRefreshTokenResponseParser(gson1);
      case 10:
        Context context = (Context) this.provider.get();
        return new PendingIntentFactory(context);
      case 11:
        SharedPreferences preferences2 = (SharedPreferences) this.provider.get();
        return new ExternalStoragePermissionStore(preferences2);
      case 12:
        // Returns a TelemetryPermissionReporter through createCallback(), which null-checks it.
        return createCallback();
      case 13:
        SharedPreferences preferences3 = (SharedPreferences) this.provider.get();
        Utils2 utils = new Utils2();
        // This static initialization runs on every get() for this kind, not just the first.
        BehaviorSubject.initialize();
        return utils;
      case 14:
        SharedPreferences preferences4 = (SharedPreferences) this.provider.get();
        return new DeviceSettingsStoreImpl(preferences4);
      case 15:
        SharedPreferences preferences5 = (SharedPreferences) this.provider.get();
        return new PreferenceStore(preferences5);
      case 16:
        SharedPreferences preferences6 = (SharedPreferences) this.provider.get();
        return new VpnPreferences(preferences6);
      case 17:
        Clearable clearable = (Clearable) this.provider.get();
        return new MockUserHeaders(clearable);
      case 18:
        SdkVersion version = (SdkVersion) this.provider.get();
        return new VpnConfigTaskGenerator(version);
      case 19:
        Context context1 = (Context) this.provider.get();
        return new LoggerHolder(context1);
      case 20:
        // Like most kinds here, this takes the SharedPreferences instance straight from the
        // provider, so whoever built that provider decides which preferences file is used.
        return new PurchasedDataCleaner((SharedPreferences) this.provider.get());
      case 21:
        RestClientProvider restClient = (RestClientProvider) this.provider.get();
        return new EntitlementApi(restClient);
      case 22:
        SharedPreferences preferences7 = (SharedPreferences) this.provider.get();
        return new DeviceAdminPreferences(preferences7);
      case 23:
        SharedPreferences preferences8 = (SharedPreferences) this.provider.get();
        return new SettingsCache(preferences8);
      case 24:
        SharedPreferences preferences9 = (SharedPreferences) this.provider.get();
        return new LastConnectionTracker(preferences9);
      case 25:
        Gson gson2 = (Gson) this.provider.get();
        return new MitmConfigParser(gson2);
      case 26:
        // This is the same call as kind 12, but the switch in createCallback() sends kind 26 to
        // its default branch.
        return createCallback();
      case 27:
        SharedPreferences preferences10 = (SharedPreferences) this.provider.get();
        return new SharedPreferencesNotificationsSetting(preferences10);
      case 28:
        LookoutRestClient client = (LookoutRestClient) this.provider.get();
        return new RestClientHolder(client);
    }
    // Reached for any kind outside 0 to 28. For example, kind 29 and kind -1 both give a
    // PasscodeCheckSetting over the provided SharedPreferences.
    SharedPreferences preferences11 = (SharedPreferences) this.provider.get();
    return new PasscodeCheckSetting(preferences11);
  }
}
