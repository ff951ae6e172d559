/*
 * Builds one of thirteen component types from three injected providers, and the int kind chosen at
 * construction decides which type get() makes. Each get() call asks the first, second and third
 * provider once, in that order. Their results become the first, second and third constructor
 * arguments, so the providers handed in must match the positions the chosen kind expects. Kinds 0
 * to 11 have explicit cases and every other value builds a CellIdCollector. A new instance is made
 * on every call and nothing is cached here.
 */
package app.bootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import breach3.BreachFeature;
import breach3.BreachFeatureGate;
import breach3.SettingsStore;
import app.contacts.ui.ContactsUploadChecker;
import app.deeplinks.IntentSource;
import app.device2.DeviceInfo;
import javax.inject.Provider;
import app.encryption.EncryptionParams;
import features.FeatureGroup;
import app.hiya.CyveRoApi;
import app.companion.HiyaErrorCallback;
import app.hiya.push.HiyaIntentFactory;
import app.hiya.push.HiyaNotificationIntents;
import sms.spamfilter.PrefsMsgStorage;
import sms.spamfilter.SpamTextFilter;
import app.mock.MockClusterHeaders;
import headers.HeaderProvider;
import app.requestmaps.StringMapProvider;
import app.module.PackageChangeHandler;
import app.navigation3.PreferencesHolder;
import app.navigation3.RouteResolver;
import app.notification3.PendingIntentFactory;
import app.profile.ProfileRepository;
import app.calls.dashboard.RegistrationObserver;
import app.safebrowsing.SafeBrowsingStatus;
import app.state.CombinedStateObservable;
import app.state.InitialScanState;
import app.state.StateObservable;
import app.security.event.ScanOptionsProvider;
import app.screens.ScreenCoordinator;
import app.screen2.ScreenPresenter;
import app.util.DateFormatter;

import com.peltara.plugin.location.internal.CellIdCollector;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import kotlinx.coroutines.CoroutineDispatcher;

import rx.Observable;
import rx.Scheduler;

import secureprefs.SecurePreferenceCache;

import evlavan.EvlaVanStateProvider;

public final class ComponentFactory implements Provider {

  /**
   * Fixed per instance, so one factory object keeps building the same type for its whole life.
   */
  public final int kind;
  /**
   * Supplies the first constructor argument of whichever type kind picks. Its runtime type must
   * match that case's cast, such as RouteResolver for kind 0 or Context for kind 1, or get()
   * throws ClassCastException.
   */
  public final util.provider.Provider firstProvider;
  public final util.provider.Provider secondProvider;
  public final util.provider.Provider thirdProvider;

  /**
   * Kind is the last parameter even though get() checks it first. The providers are stored as
   * given and are not called until get() runs.
   */
  public ComponentFactory(
      util.provider.Provider firstProvider,
      util.provider.Provider secondProvider,
      util.provider.Provider thirdProvider,
      int kind) {
    this.kind = kind;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // Each case casts provider results as it reads them, so a mismatched provider fails here at
    // call time rather than at construction.
    switch (this.kind) {
      case 0:
        return new IntentStreamSource(
            (RouteResolver) this.firstProvider.get(),
            (IntentSource) this.secondProvider.get(),
            (PreferencesHolder) this.thirdProvider.get());
      case 1:
        return new SafeBrowsingStatus(
            (Context) this.firstProvider.get(),
            (SharedPreferences) this.secondProvider.get(),
            (DateFormatter) this.thirdProvider.get());
      case 2:
        return new RegistrationObserver(
            (Observable) this.firstProvider.get(),
            (RestClientProvider) this.secondProvider.get(),
            (Logger) this.thirdProvider.get());
      case 3:
        return new ContactsUploadChecker(
            (CyveRoApi) this.firstProvider.get(),
            (HiyaErrorCallback) this.secondProvider.get(),
            (Logger) this.thirdProvider.get());
      case 4:
        return new EvlaVanStateProvider(
            (FeatureGroup) this.firstProvider.get(),
            (ProfileRepository) this.secondProvider.get(),
            (CoroutineDispatcher) this.thirdProvider.get());
      case 5:
        return new PrefsMsgStorage(
            (SharedPreferences) this.firstProvider.get(),
            (SecurePreferenceCache) this.secondProvider.get(),
            (SpamTextFilter) this.thirdProvider.get());
      case 6:
        return new CombinedStateObservable(
            (ScanOptionsProvider) this.firstProvider.get(),
            (InitialScanState) this.secondProvider.get(),
            (StateObservable) this.thirdProvider.get());
      // Kinds 4, 7, 8 and 9 all take a FeatureGroup, but from different positions: first for kinds
      // 4 and 7, third for kind 8 and second for kind 9.
      case 7:
        return new BreachFeature(
            (FeatureGroup) this.firstProvider.get(),
            (BreachFeatureGate) this.secondProvider.get(),
            (SettingsStore) this.thirdProvider.get());
      case 8:
        return new PackageChangeHandler(
            (PackageManager) this.firstProvider.get(),
            (Scheduler) this.secondProvider.get(),
            (FeatureGroup) this.thirdProvider.get());
      case 9:
        return new ScreenCoordinator(
            (ScreenPresenter) this.firstProvider.get(),
            (FeatureGroup) this.secondProvider.get(),
            (Scheduler) this.thirdProvider.get());
      case 10:
        return new HiyaNotificationIntents(
            (Context) this.firstProvider.get(),
            (PendingIntentFactory) this.secondProvider.get(),
            (HiyaIntentFactory) this.thirdProvider.get());
      case 11:
        return new MockClusterHeaders(
            (SharedPreferences) this.firstProvider.get(),
            (StringMapProvider) this.secondProvider.get(),
            (HeaderProvider) this.thirdProvider.get());
    }
    // Reached for any kind outside 0 to 11, including negative values. For example, kind 12 and
    // kind -1 both produce a CellIdCollector from the TelephonyManager, EncryptionParams and
    // DeviceInfo providers.
    return new CellIdCollector(
        (TelephonyManager) this.firstProvider.get(),
        (EncryptionParams) this.secondProvider.get(),
        (DeviceInfo) this.thirdProvider.get());
  }
}
