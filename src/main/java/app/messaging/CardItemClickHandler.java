/*
 * Packs many rx Func1 mappings into one class: the constructor fixes a target object and an
 * opcode, and call switches on the opcode to cast the target and the input to that branch's types
 * and build the result. Many branches gate on a Boolean, turning true into a live stream and false
 * into a constant false, an empty stream or a never-emitting stream. Others reshape values: app
 * upgrade detection, token-refresh error recovery, metadata change filtering and Wi-Fi
 * eligibility. Each branch casts the target directly, so the target's type must match the opcode
 * it is paired with.
 */
package app.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.net.ConnectivityManager;


import app.animation.StringHelpers;
import app.callbacks4.SnapAccessTokenRequestParams;
import app.callbacks5.CallbackDispatcher;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.di.providers.ObjectFunction;
import app.events6.BroadcastRelay;
import app.forcedupdate2.ForcedUpdateConfigBase;
import app.forcedupdate3.ForcedUpdateRepository;
import app.inject.ObleVoStates;
import app.messaging2.MessageBundle;
import app.module.BreachManager;
import app.navigation5.NavigationController;
import app.network.NetworkStateListener;
import util.Pair;
import app.premium3.RedemptionResult;
import app.privacy.advisor.PermissionGroupGrantees;
import profile.ResultMapper;
import app.provisioning2.ProvisionResponseFunc;
import mapping.IndexedMapper;
import app.rating.RatingTriggerController;
import app.rx.dispatch.CaseDispatcher;
import app.safebrowsing5.SafeBrowsingManager;
import app.scan3.ScanManager;
import app.startup.PeriodicStartup;
import app.vpn.VpnRxMapper;
import app.wifi.WifiTriggerController;

import account2.AccountSettings;

import rx.functions.Func1;

import billing.BillingPurchaseListener;

import breach3.BreachDataBase;

import com.peltara.plugin.billing.android.giab.InAppBillingResponseHandler;
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager;
import com.peltara.plugin.location.internal.BreachServicesInteractor;
import com.peltara.safebrowsingcore.internal.NetworkInfoProvider2;
import com.peltara.shaded.slf4j.Logger;

import contactlist.DistinguishedNameUtils;

import devicemetadata.PreferenceMigrator;

import eligibility.StatusCode;

import network.NetworkInfo2;
import network.NetworkType2;

import provisioning.AccessTokenManager;

import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;
import rx.Single;

import org.apache.commons.lang3.StringUtils;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ui.surveyresult.SurveyResultCallable;

import app.devicemetadata.MetadataKey;

import vpn.service.VpnPermissionEventHandler;

public final class CardItemClickHandler implements Func1 {
    /**
     * Selects the branch in call; 0 through 19 have their own cases and any other value falls to
     * the default branch.
     */
    public final int opcode;
    /**
     * Cast to a different type in each branch, so a mismatch with opcode fails with
     * ClassCastException.
     */
    public final Object target;

    public CardItemClickHandler(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // rx.functions.Func1
    public final Object call(Object input) {
        int caseOp = opcode;
        boolean fallback = false;
        Object targetValue = target;
        switch (caseOp) {
            case 0:
                {
                    NetworkSecurityIntro intro = (NetworkSecurityIntro) targetValue;
                    Boolean enabled = (Boolean) input;
                    intro.getClass();
                    // True switches to the dashboard state stream; false yields an empty
                    // observable that completes at once without emitting.
                    return enabled.booleanValue() ? intro.dashboardState.observe() : EmptyObservableHolder.instance();
                }
            case 1:
                {
                    BreachManager manager = (BreachManager) targetValue;
                    BreachDataBase database = (BreachDataBase) input;
                    // Fetches from the remote source, then hands the result to F with a
                    // ProvisionResponseFunc carrying the manager and the incoming database.
                    return manager.remoteSource.fetch().F(new ProvisionResponseFunc(manager, database, 1));
                }
            case 2:
                {
                    BroadcastRelay relay = (BroadcastRelay) targetValue;
                    List list = (List) input;
                    relay.getClass();
                    // Combines the latest values of every observable in the list, flattens the
                    // combined result through IndexedMapper, and suppresses consecutive equal
                    // emissions.
                    return Observable.combineLatest(list, new androidx.compose.foundation.text.selection.d_2()).flatMap(new IndexedMapper(5)).distinctUntilChanged();
                }
            case 3:
                {
                    PeriodicStartup startup = (PeriodicStartup) targetValue;
                    PackageInfo info = (PackageInfo) input;
                    startup.getClass();
                    int versionCode = info.versionCode;
                    SharedPreferences prefs = startup.prefs;
                    // With no saved version the current code is the default, so a first run
                    // reports no upgrade; the new code is written right away so the next start
                    // compares against it.
                    int previousVersion = prefs.getInt("Android.PreviousAppVersion", versionCode);
                    StringHelpers.putPreferenceInt(prefs, "Android.PreviousAppVersion", versionCode);
                    // Example: saved 41 and current 42 logs isUpgrade true and returns (41, 42); a
                    // later start still on 42 yields (42, 42).
                    Object[] logArgs = {previousVersion != versionCode, versionCode, previousVersion};
                    startup.logger.info("Upgrade: isUpgrade: {}, currentVersion: {}, savedVersion: {}", logArgs);
                    Integer previous = previousVersion;
                    Integer current = versionCode;
                    return new Pair<>(previous, current);
                }
            case 4:
                {
                    AccessTokenManager manager = (AccessTokenManager) targetValue;
                    Throwable throwable = (Throwable) input;
                    DistinguishedNameUtils defaultValue = AccessTokenManager.DEFAULT_VALUE;
                    // Recovery for a failed token refresh: the first three outcomes swallow the
                    // error by emitting null, while any other failure is re-emitted as an error.
                    boolean isRetryable = manager.isRetryableError(throwable);
                    Logger logger = AccessTokenManager.LOG;
                    Single result;
                    if (isRetryable) {
                        logger.error("Prov refresh token error : 4xx error, clear access token from storage");
                        manager.clearTokens();
                        result = rx.internal.util.ScalarSynchronousSingle.create(null);
                    } else if (AccessTokenManager.hasErrorCode(throwable, StatusCode.INVALID_GRANT)) {
                        logger.error("Prov refresh token error : INVALID_GRANT, clear access token from storage");
                        manager.clearTokens();
                        result = rx.internal.util.ScalarSynchronousSingle.create(null);
                    } else if (AccessTokenManager.hasErrorCode(throwable, StatusCode.INVALID_CLIENT)) {
                        logger.error("Prov refresh token error : INVALID_CLIENT");
                        result = rx.internal.util.ScalarSynchronousSingle.create(null);
                    } else {
                        logger.error("Prov onRefreshAccessTokenErrorResumeNext: error refreshing token", throwable);
                        // Passing the original throwable on lets the subscriber see the real
                        // cause.
                        result = Single.error(throwable);
                    }
                    return result;
                }
            case 5:
                return ((tokenresult.ResultMapper) targetValue).map((SnapAccessTokenRequestParams) input);
            case 6:
                {
                    BillingPurchaseListener listener = (BillingPurchaseListener) targetValue;
                    Boolean enabled = (Boolean) input;
                    Logger logger = BillingPurchaseListener.LOGGER;
                    listener.getClass();
                    Observable observable;
                    // Inverted gate: a true input short-circuits to false, and only false reads
                    // the billing client's enabled flag, which is then switch-mapped through
                    // ResultMapper.
                    if (enabled) {
                        Boolean value = Boolean.FALSE;
                        observable = ScalarSynchronousObservable.create(value);
                    } else {
                        Boolean value = listener.billingClient.isEnabled();
                        observable = ScalarSynchronousObservable.create(value).switchMap(new ResultMapper(listener, 12));
                    }
                    return observable;
                }
            case 7:
                {
                    Integer retryTime = (Integer) input;
                    Logger logger = InAppBillingResponseHandler.LOGGER;
                    String message = "Cashier update retry time: " + retryTime;
                    InAppBillingResponseHandler.LOGGER.info(message);
                    // Retry counts start at 1 while the delay table starts at 0, so the first
                    // retry waits RETRY_DELAYS[0] seconds; the count must stay between 1 and the
                    // table length.
                    int index = retryTime.intValue() - 1;
                    return Observable.timer(InAppBillingResponseHandler.RETRY_DELAYS[index], TimeUnit.SECONDS);
                }
            case 8:
                {
                    RedemptionResult result = (RedemptionResult) targetValue;
                    AccountSettings settings = (AccountSettings) input;
                    // The incoming account settings are not read; the new result keeps the
                    // previous error and only the status becomes SUCCESS_PREMIUM.
                    return new RedemptionResult(RedemptionResult.RedemptionStatus.SUCCESS_PREMIUM, result.error);
                }
            case 9:
                {
                    DeviceMetadataManager manager = (DeviceMetadataManager) targetValue;
                    EnumMap entries = (EnumMap) input;
                    String tag = DeviceMetadataManager.TAG;
                    manager.getClass();
                    // Keeps only entries whose value differs from what was last stored, comparing
                    // hash strings rather than raw values; entries with null values are skipped.
                    EnumMap result = new EnumMap<>(MetadataKey.class);
                    for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        if (entry.getValue() != null) {
                            MetadataKey key = (MetadataKey) entry.getKey();
                            Object value = entry.getValue();
                            PreferenceMigrator migrator = manager.migrator;
                            migrator.getClass();
                            String storeKey = key.getStoreKey();
                            String valueString;
                            if (value != null) {
                                valueString = value.toString();
                            } else {
                                valueString = null;
                            }
                            // Stored values are compared as the decimal String.hashCode of their
                            // toString form, and the converted- key holds that hashed form.
                            String convertedKey = "converted-" + storeKey;
                            SharedPreferences prefs = migrator.prefs;
                            String stored;
                            if (prefs.contains(convertedKey)) {
                                stored = prefs.getString("converted-" + storeKey, null);
                            } else if (prefs.contains(storeKey)) {
                                String legacy = prefs.getString(storeKey, null);
                                if (legacy != null) {
                                    stored = Integer.toString(legacy.hashCode());
                                    migrator.migrateEntry(storeKey, stored);
                                } else {
                                    stored = null;
                                }
                            } else {
                                // With nothing under either key, stored stays null and any
                                // non-null value counts as changed.
                                stored = null;
                            }
                            // Example: a legacy raw "abc" and a new value "abc" give equal hashes,
                            // so the entry is dropped; a new value "abd" differs and is copied
                            // into the result.
                            if (!StringUtils.equals(stored, valueString != null ? Integer.toString(valueString.hashCode()) : null)) {
                                result.put((MetadataKey) entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    return result;
                }
            case 10:
                return ((ForcedUpdateRepository) targetValue).isUpdateRequired((ForcedUpdateConfigBase) input);
            case 11:
                {
                    MessageBundle bundle = (MessageBundle) targetValue;
                    Boolean enabled = (Boolean) input;
                    bundle.getClass();
                    // Unlike case 0, false maps to a never-completing observable, so the stream
                    // stays silent instead of finishing.
                    return enabled.booleanValue() ? bundle.messages : rx.internal.operators.NeverObservableHolder.instance();
                }
            case 12:
                {
                    BreachServicesInteractor interactor = (BreachServicesInteractor) targetValue;
                    Boolean enabled = (Boolean) input;
                    interactor.getClass();
                    // The Boolean is not consulted; every input leads to the same call on the
                    // interactor's updates with a fresh dispatcher.
                    CallbackDispatcher dispatcher = new CallbackDispatcher(interactor, 14);
                    return interactor.updates.z(dispatcher);
                }
            case 13:
                {
                    WifiTriggerController controller = (WifiTriggerController) targetValue;
                    NetworkInfo2 networkInfo = (NetworkInfo2) input;
                    PermissionChecker permissions = controller.permissionChecker;
                    // True only when fine or coarse location is granted and the network is
                    // non-null, Wi-Fi, active and has a name; every other case returns fallback,
                    // which is false.
                    return (permissions.checkPermission("android.permission.ACCESS_FINE_LOCATION") || permissions.checkPermission("android.permission.ACCESS_COARSE_LOCATION")) && networkInfo != null && networkInfo.getNetworkType() == NetworkType2.NETWORK_TYPE_WIFI && networkInfo.getNetworkState() == NetworkStateListener.ConnectionState.ACTIVE && networkInfo.getName() != null ? true : fallback;
                }
            case 14:
                {
                    ObleVoStates states = (ObleVoStates) targetValue;
                    String packageName = (String) input;
                    states.getClass();
                    // The callable runs on each subscription; its results are flattened, gathered
                    // into one list and mapped together with the package name.
                    return Observable.fromCallable(new SurveyResultCallable(states, packageName, 4)).flatMap(new androidx.compose.foundation.pager.f0_2(12)).toList().map(new VpnRxMapper(packageName, 14));
                }
            case 15:
                {
                    Pair pair = (Pair) targetValue;
                    List list = (List) input;
                    // Only the group name is set, taken from the pair's first element; the pair's
                    // second element is not used here.
                    PermissionGroupInfo info = new PermissionGroupInfo();
                    info.name = (String) pair.first;
                    return new PermissionGroupGrantees(info, list);
                }
            case 16:
                {
                    ScanManager manager = (ScanManager) targetValue;
                    Boolean enabled = (Boolean) input;
                    Logger logger = ScanManager.LOG;
                    manager.getClass();
                    Observable observable;
                    // True exposes the main scheduler's stream; false emits a single false and
                    // completes.
                    if (enabled) {
                        observable = manager.mainScheduler.observe();
                    } else {
                        Boolean value = Boolean.FALSE;
                        observable = ScalarSynchronousObservable.create(value);
                    }
                    return observable;
                }
            case 17:
                {
                    NavigationController controller = (NavigationController) targetValue;
                    Boolean enabled = (Boolean) input;
                    controller.getClass();
                    Observable observable;
                    if (enabled) {
                        // True uses the provider's current instance and hands its result to F with
                        // ObjectFunction; false emits a single false.
                        observable = controller.provider.get().F(new ObjectFunction(19));
                    } else {
                        Boolean value = Boolean.FALSE;
                        observable = ScalarSynchronousObservable.create(value);
                    }
                    return observable;
                }
            case 18:
                {
                    RatingTriggerController controller = (RatingTriggerController) targetValue;
                    Boolean enabled = (Boolean) input;
                    controller.getClass();
                    // True fans out over every configured trigger, merging the streams
                    // CaseDispatcher produces for each; false never emits.
                    return enabled.booleanValue() ? Observable.from(controller.triggerSet).flatMap(new CaseDispatcher(controller, 22)) : rx.internal.operators.NeverObservableHolder.instance();
                }
            case 19:
                {
                    SafeBrowsingManager manager = (SafeBrowsingManager) targetValue;
                    Boolean enabled = (Boolean) input;
                    Logger logger = SafeBrowsingManager.logger;
                    manager.getClass();
                    boolean booleanValue = enabled;
                    NetworkInfoProvider2 networkInfo = manager.localStore;
                    Observable result;
                    if (booleanValue) {
                        // Registers the manager as network listener before returning its event
                        // subject, so events can reach subscribers.
                        networkInfo.registerNetworkListeners(manager);
                        result = manager.eventSubject;
                    } else {
                        // Disabling removes both network hooks, the API 28+ callback when one is
                        // set and the broadcast receiver, then returns a never-emitting stream.
                        networkInfo.getClass();
                        Logger log = NetworkInfoProvider2.LOG;
                        log.info("{} stopObservingActiveNetworkChange", "[NetworkChangeProvider]");
                        networkInfo.sdkVersion.getClass();
                        boolean sdkAtLeast28 = SdkVersion.isSdkAtLeast(28);
                        Context context = networkInfo.application;
                        if (sdkAtLeast28 && networkInfo.networkCallback != null) {
                            ((ConnectivityManager) context.getSystemService("connectivity")).unregisterNetworkCallback(networkInfo.networkCallback);
                        }
                        BroadcastReceiver receiver = networkInfo.connectivityReceiver;
                        if (receiver != null) {
                            // unregisterReceiver throws IllegalArgumentException for a receiver
                            // that is not registered; it is logged and ignored so the teardown
                            // still completes.
                            try {
                                context.unregisterReceiver(receiver);
                            } catch (IllegalArgumentException e) {
                                log.warn("{} Error while unregistering network receiver : {}", "[NetworkChangeProvider]", e);
                            }
                        }
                        result = rx.internal.operators.NeverObservableHolder.instance();
                    }
                    return result;
                }
            default:
                {
                    // Any opcode outside 0–19 lands here and returns the permission subject
                    // whatever the input.
                    VpnPermissionEventHandler handler = (VpnPermissionEventHandler) targetValue;
                    Boolean enabled = (Boolean) input;
                    return handler.permissionSubject;
                }
        }
    }
}
