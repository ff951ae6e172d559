/*
 * Builds one of eight kinds of object, picked by the kind number fixed at construction, from four
 * providers whose results become the four constructor arguments. Every get call asks each provider
 * once, in order from first to fourth, and creates a new object, with nothing cached here. The
 * providers must yield the types each case casts to, or the cast throws ClassCastException. Kinds
 * 0 to 6 have their own case, and any other value, negative ones included, builds an
 * AppRatingTrigger.
 */
package app.monitoring.alerts;

import android.app.Application;
import android.content.SharedPreferences;

import account2.AccountSettingsProvider;
import app.activity.inject.ActivityInjector;
import app.analytics.AnalyticsListener;
import app.callevex.Callback;
import app.callevex.CallerInfoRequestFactory;
import app.common.Clock;
import app.common.EncryptionParams;
import app.config2.BuildInfo2;
import app.elrelor.SpamMessageProcessor;
import app.elrelor.StoreProvider;
import app.device2.ConnectivityHelper;
import app.encryption.EncryptionKeyProvider;
import features.FeatureGroup;
import app.lifecycle4.SessionStream;
import app.notification3.NetworkSecurityIntents;
import app.persistentqueue.PersistentRequestQueue;
import app.provider.Listener;
import app.rating.RatingStateStore;
import app.rating2.AppRatingTrigger;
import app.requestmaps.HashMapProvider;
import app.socialmedia.SocialMediaModule;
import app.spamfilter.MessageFilterClient;
import app.spamfilter.ResponseFilter;
import app.spamfilter.RestRequestFactory;
import app.vault.VaultManager;

import com.google.gson.Gson;
import com.peltara.plugin.notifications.internal.StickyServiceController;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;

import kotlinx.coroutines.CoroutineDispatcher;

import rx.Observable;
import rx.Scheduler;

import sms.spamfilter.SpamTextPreferences;

import spam.storage.MessageStore;

import dagger.internal.Factory;
import util.provider.Provider;

public final class ModuleFactory implements Factory {
    /**
     * Selects the branch taken by get; it never changes after construction.
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    /**
     * Argument order matters: the first provider feeds the first constructor parameter of the
     * chosen kind, the second the second, and so on.
     */
    public ModuleFactory(Provider first, Provider second, Provider third, Provider fourth, int type) {
        this.kind = type;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider fourthProvider = this.fourthProvider;
        Provider thirdProvider = this.thirdProvider;
        Provider secondProvider = this.secondProvider;
        Provider firstProvider = this.firstProvider;
        switch (kind) {
            // Kind 0 hands the second provider's AlertCounter to the monitoring manager, alongside
            // its module, dispatcher and logger.
            case 0:
                Object socialMediaModule = firstProvider.get();
                Object alertCounter = secondProvider.get();
                Object dispatcher = thirdProvider.get();
                Object logger = fourthProvider.get();
                return new SocialMediaAlertMonitoringManager((SocialMediaModule) socialMediaModule, (AlertCounter) alertCounter, (CoroutineDispatcher) dispatcher, (Logger) logger);
            case 1:
                Object requestFactory = firstProvider.get();
                Object clientProvider = secondProvider.get();
                Object responseFilter = thirdProvider.get();
                Object connectivityHelper = fourthProvider.get();
                return new MessageFilterClient((RestRequestFactory) requestFactory, (RestClientProvider) clientProvider, (ResponseFilter) responseFilter, (ConnectivityHelper) connectivityHelper);
            case 2:
                Object storeProvider = firstProvider.get();
                Object messageStore = secondProvider.get();
                Object listener = thirdProvider.get();
                Object spamTextPreferences = fourthProvider.get();
                return new SpamMessageProcessor((StoreProvider) storeProvider, (MessageStore) messageStore, (Listener) listener, (SpamTextPreferences) spamTextPreferences);
            case 3:
                Object callback = firstProvider.get();
                Object hashMapProvider = secondProvider.get();
                Object retryPolicy = thirdProvider.get();
                Object gson = fourthProvider.get();
                return new CallerInfoRequestFactory((Callback) callback, (HashMapProvider) hashMapProvider, (RetryPolicy) retryPolicy, (Gson) gson);
            // Kind 4 casts its third provider to RetryPolicy, as kind 3 does, but its fourth must
            // yield an EncryptionKeyProvider rather than a Gson.
            case 4:
                Object preferences = firstProvider.get();
                Object requestQueue = secondProvider.get();
                Object vaultRetryPolicy = thirdProvider.get();
                Object keyProvider = fourthProvider.get();
                return new VaultManager((SharedPreferences) preferences, (PersistentRequestQueue) requestQueue, (RetryPolicy) vaultRetryPolicy, (EncryptionKeyProvider) keyProvider);
            case 5:
                Object application = firstProvider.get();
                Object encryptionParams = secondProvider.get();
                Object securityIntents = thirdProvider.get();
                Object analyticsListener = fourthProvider.get();
                return new StickyServiceController((Application) application, (EncryptionParams) encryptionParams, (NetworkSecurityIntents) securityIntents, (AnalyticsListener) analyticsListener);
            case 6:
                Object accountSettings = firstProvider.get();
                Object observable = secondProvider.get();
                Object scheduler = thirdProvider.get();
                Object activityInjector = fourthProvider.get();
                // The second provider here must yield an rx Observable and the third an Scheduler.
                return new SessionStream((AccountSettingsProvider) accountSettings, (Observable) observable, (Scheduler) scheduler, (ActivityInjector) activityInjector);
            // Covers 7 and every other unlisted kind, so an unexpected kind builds an
            // AppRatingTrigger rather than throwing.
            default:
                Object ratingStateStore = firstProvider.get();
                Object buildInfo = secondProvider.get();
                Object clock = thirdProvider.get();
                Object featureGroup = fourthProvider.get();
                return new AppRatingTrigger((RatingStateStore) ratingStateStore, (BuildInfo2) buildInfo, (Clock) clock, (FeatureGroup) featureGroup);
        }
    }
}
