/*
 * Provider whose get builds one of four components from seven providers, picked by caseIndex:
 * BreachManager for 0, VpnConnectionManager for 1, ScanScheduler for 2, and
 * RatingTriggerController for any other value. Each get calls every provider once and constructs a
 * new object, so whether the parts are shared depends on the providers passed in. The slots are
 * untyped, so the providers must come in the order each case expects. A wrong wiring shows up only
 * as a ClassCastException when get runs, or not at all when two slots hold the same type.
 */
package app.module;

import android.app.Application;
import android.content.SharedPreferences;

import breach3.BreachFetcher;
import breach3.BreachRemoteService;
import breachapi.BreachRepository;
import breach3.BreachSettingsListener;

import com.att.vpnsdk.VpnSdkConnection;
import com.peltara.plugin.att.vpn.embedded.VpnProfileStore;
import com.peltara.plugin.security.internal.ScanScheduler;

import config.BuildInfo;

import app.device2.SdkVersion;

import javax.inject.Provider;

import features.FeatureGroup;

import app.rx.functions.ResultCallable;


import java.util.Set;

import scheduler.api.JobStoreProvider;

import app.rating.ActionHandler;
import app.rating.RatingStateStore;
import app.rating.RatingTriggerController;
import app.rating.RatingTriggerPredicate;

import app.security.event.ScanThreadMonitor;

import vpn.service2.VpnConnectionManager;
import vpn.service2.VpnInitializer;

/** Factory creating one of several components, chosen by caseIndex, from seven providers. */
public final class BreachManagerFactory implements Provider {
    /**
     * Fixed at construction, it decides which branch every get call takes.
     */
    public final int caseIndex;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;

    public BreachManagerFactory(Provider first, Provider second, Provider third,
                                Provider fourth, Provider fifth, Provider sixth,
                                Provider seventh, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object get() {
        int caseIndex = this.caseIndex;
        Provider seventh = this.seventh;
        Provider sixth = this.sixth;
        Provider fifth = this.fifth;
        Provider fourth = this.fourth;
        Provider third = this.third;
        Provider second = this.second;
        Provider first = this.first;
        switch (caseIndex) {
            case 0:
                {
                    // The seven providers map one to one, in order, onto the BreachManager
                    // constructor, whose first parameter is the manifest source kept as
                    // remoteSource.
                    BreachRepository remoteSource = (BreachRepository) first.get();
                    PackageChangeHandler localRepo = (PackageChangeHandler) second.get();
                    BreachFetcher sourceFactory2 = (BreachFetcher) third.get();
                    BreachRemoteService vendorSource = (BreachRemoteService) fourth.get();
                    rx.Scheduler scheduler = (rx.Scheduler) fifth.get();
                    SharedPreferences preferences = (SharedPreferences) sixth.get();
                    BreachSettingsListener settingsState = (BreachSettingsListener) seventh.get();
                    return new BreachManager(remoteSource, localRepo, sourceFactory2, vendorSource, scheduler, preferences, settingsState);
                }
            case 1:
                {
                    VpnSdkConnection manager = (VpnSdkConnection) first.get();
                    VpnInitializer vpnInitializer = (VpnInitializer) second.get();
                    VpnProfileStore profileStore = (VpnProfileStore) third.get();
                    // Three providers in a row yield ResultCallable, so swapping the fourth, fifth
                    // and sixth still compiles and casts but passes the handlers to the wrong
                    // parameters.
                    ResultCallable disconnectHandler = (ResultCallable) fourth.get();
                    ResultCallable reconnectHandler = (ResultCallable) fifth.get();
                    ResultCallable errorHandler = (ResultCallable) sixth.get();
                    BuildInfo buildInfo = (BuildInfo) seventh.get();
                    return new VpnConnectionManager(manager, vpnInitializer, profileStore, disconnectHandler, reconnectHandler, errorHandler, buildInfo);
                }
            case 2:
                {
                    Application application = (Application) first.get();
                    JobStoreProvider provider = (JobStoreProvider) second.get();
                    ScanThreadMonitor monitor = (ScanThreadMonitor) third.get();
                    // The fourth to sixth providers all yield FeatureGroup; their order alone
                    // decides which group reaches which constructor parameter.
                    FeatureGroup featureGroup = (FeatureGroup) fourth.get();
                    FeatureGroup featureGroup2 = (FeatureGroup) fifth.get();
                    FeatureGroup featureGroup3 = (FeatureGroup) sixth.get();
                    SdkVersion sdkVersion = (SdkVersion) seventh.get();
                    return new ScanScheduler(application, provider, monitor, featureGroup, featureGroup2, featureGroup3, sdkVersion);
                }
            // Reached by every caseIndex other than 0, 1 and 2, negative values included.
            default:
                {
                    // In this branch the first provider gives a FeatureGroup and the second an
                    // untyped Set.
                    FeatureGroup featureGroup = (FeatureGroup) first.get();
                    Set vendors = (Set) second.get();
                    // The third and fourth providers both give schedulers, and only their order
                    // tells the two apart.
                    rx.Scheduler scheduler = (rx.Scheduler) third.get();
                    rx.Scheduler scheduler2 = (rx.Scheduler) fourth.get();
                    RatingTriggerPredicate triggerPredicate = (RatingTriggerPredicate) fifth.get();
                    ActionHandler handler = (ActionHandler) sixth.get();
                    RatingStateStore stateStore = (RatingStateStore) seventh.get();
                    return new RatingTriggerController(featureGroup, vendors, scheduler, scheduler2, triggerPredicate, handler, stateStore);
                }
        }
    }
}
