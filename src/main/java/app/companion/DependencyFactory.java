/*
 * Builds one of twelve object kinds from four raw providers, chosen by an integer fixed at
 * construction. get() switches on caseId, calls the four providers in order, and casts each result
 * to the matching constructor parameter, so the first provider feeds the first argument and so on,
 * except in case 10. The providers are stored untyped, so wrong wiring shows up only as a
 * ClassCastException when get() runs, not at construction. Each call to get() constructs a new
 * top-level object; nothing is cached here.
 */
package app.companion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.peltara.plugin.billing.android.giab.InAppBillingResponseHandler;
import com.peltara.plugin.lmscommons.utils.LmsCommonsConstants;
import com.peltara.plugin.lmscommons.utils.SimInfoProvider;
import com.peltara.plugin.location.internal.GpsSettingsManager;
import com.peltara.plugin.location.internal.GpsStateTracker;
import com.peltara.restclient.RestClient;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;

import accesstoken.AccessTokenClient;
import app.ralvetix.RestRequestProvider;
import app.ralvetix.TokenRequestFetcher;
import account2.AccountSettingsProvider;
import app.analytics.AnalyticsListener;
import billing.BillingInitializer;
import billing.BillingPurchaseListener;
import app.calls.controls.CallsScreenPresenter;
import app.config2.BuildInfo2;
import app.device2.ConnectivityHelper;
import app.device2.PermissionChecker;
import app.device2.PolicyFileExtractor;
import app.deviceguid.DeviceGuidStorage;
import app.entitlement3.SolmeTiaStateSource;
import features.FeatureGroup;
import app.forcedupdate2.UpdateStatusSource;
import app.navigation2.ActivityTracker;
import policy.AppPolicyManager;
import app.remote2.RemoteLookupSource;
import app.remote2.VpnProfileCommandBuilder;
import app.retry.LoggingBase;
import app.retry.RestClientHolder;
import app.retry.RestServiceImpl;
import app.navigation3.RouteIntents;
import app.navigation3.RouteResolver;
import app.spamfilter.RequestFactory;
import spamtext.BitmapConfigs;
import sms.spamfilter.MmsContentObserver;
import sms.spamfilter.SpamTextPreferences;
import app.device.ThreatController;
import app.forcedupdate3.ForcedUpdateStarter;

import rx.Observable;
import rx.Scheduler;

import java.util.Set;

public final class DependencyFactory implements dagger.internal.Factory {
  /**
   * The meaning of each provider depends on caseId: it supplies the argument at its own position
   * in the chosen constructor, and its result is cast there.
   */
  public final javax.inject.Provider firstProvider;
  public final javax.inject.Provider secondProvider;
  public final javax.inject.Provider thirdProvider;
  public final javax.inject.Provider fourthProvider;
  /**
   * Selects the branch in get(); values 0 to 10 pick a specific class, and any other value,
   * negative ones included, falls to the default branch.
   */
  public final int caseId;

  public DependencyFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, int i) {
    this.caseId = i;
    this.firstProvider = provider;
    this.secondProvider = provider2;
    this.thirdProvider = provider3;
    this.fourthProvider = provider4;
  }

  // Builds the object selected by caseId from the four providers.
  @Override
  public final Object get() {
    int curCaseId = this.caseId;
    javax.inject.Provider fourthTmpProvider = this.fourthProvider;
    javax.inject.Provider thirdTmpProvider = this.thirdProvider;
    javax.inject.Provider secondTmpProvider = this.secondProvider;
    javax.inject.Provider firstTmpProvider = this.firstProvider;
    // Java evaluates constructor arguments left to right, so the providers' get() calls, and any
    // side effects they have, happen in the order first, second, third, fourth.
    switch (curCaseId) {
      // Both Scheduler arguments come from the third and fourth providers; since they share a
      // type, swapping those providers would pass the casts and silently exchange the two
      // schedulers.
      case 0:
        return new CardItemClickHandler((ActivityTracker) firstTmpProvider.get(), (FeatureGroup) secondTmpProvider.get(),
            (Scheduler) thirdTmpProvider.get(), (Scheduler) fourthTmpProvider.get());
      case 1:
        // The third provider must yield an rx Observable, and the raw cast does not check its item
        // type.
        return new SolmeTiaStateSource((AccountSettingsProvider) firstTmpProvider.get(), (ThreatController) secondTmpProvider.get(), (Observable) thirdTmpProvider.get(),
            (PermissionChecker) fourthTmpProvider.get());
      case 2:
        return new RequestFactory((DeviceGuidStorage) firstTmpProvider.get(), (Gson) secondTmpProvider.get(), (RetryPolicy) thirdTmpProvider.get(),
            (SpamTextPreferences) fourthTmpProvider.get());
      case 3:
        return new AccessTokenClient((RestClientProvider) firstTmpProvider.get(), (ConnectivityHelper) secondTmpProvider.get(),
            (RestRequestProvider) thirdTmpProvider.get(), (TokenRequestFetcher) fourthTmpProvider.get());
      case 4:
        return new MmsContentObserver((Context) firstTmpProvider.get(), (SpamTextPreferences) secondTmpProvider.get(), (BitmapConfigs) thirdTmpProvider.get(),
            (Handler) fourthTmpProvider.get());
      case 5:
        return new VpnProfileCommandBuilder((RemoteLookupSource) firstTmpProvider.get(), (CallsScreenPresenter) secondTmpProvider.get(),
            (Scheduler) thirdTmpProvider.get(), (Logger) fourthTmpProvider.get());
      case 6:
        return new BillingInitializer((InAppBillingResponseHandler) firstTmpProvider.get(), (BillingPurchaseListener) secondTmpProvider.get(),
            (AnalyticsListener) thirdTmpProvider.get(), (Scheduler) fourthTmpProvider.get());
      case 7:
        return new ForcedUpdateStarter((AnalyticsListener) firstTmpProvider.get(), (UpdateStatusSource) secondTmpProvider.get(),
            (SharedPreferences) thirdTmpProvider.get(), (BuildInfo2) fourthTmpProvider.get());
      case 8:
        // The Set cast is raw, so the element type of the injected set is not checked here; a
        // wrong element type shows up only when the set is used.
        return new AppPolicyManager((Set) firstTmpProvider.get(), (PolicyFileExtractor) secondTmpProvider.get(), (SimInfoProvider) thirdTmpProvider.get(),
            (Scheduler) fourthTmpProvider.get());
      case 9:
        return new GpsSettingsManager((SharedPreferences) firstTmpProvider.get(), (PolicyFileExtractor) secondTmpProvider.get(),
            (LmsCommonsConstants) thirdTmpProvider.get(), (GpsStateTracker) fourthTmpProvider.get());
      case 10: {
        ConnectivityHelper connectivityHelper = (ConnectivityHelper) firstTmpProvider.get();
        LoggingBase loggingBase = (LoggingBase) secondTmpProvider.get();
        RestClient restClient = (RestClient) thirdTmpProvider.get();
        RestClientHolder restClientHolder = (RestClientHolder) fourthTmpProvider.get();
        return new RestServiceImpl(restClient);
      }
      // Reached for every caseId outside 0 to 10, for example 11 or -1. The second and fourth
      // arguments are both FeatureGroup, so those two providers are interchangeable as far as the
      // casts are concerned.
      default:
        return new RouteResolver((RouteIntents) firstTmpProvider.get(), (FeatureGroup) secondTmpProvider.get(), (UpdateStatusSource) thirdTmpProvider.get(),
            (FeatureGroup) fourthTmpProvider.get());
    }
  }
}
