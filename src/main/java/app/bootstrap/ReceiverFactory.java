/*
 * One factory class serves twelve bindings: switchId picks what get() builds, and the four untyped
 * providers are cast to whatever that case needs. Cases 0 to 10 each name one type. Every other
 * id, whether negative or above 10, falls to the default case and builds a MessageBundle. Each
 * get() reads all four providers once and returns a new instance with no caching. A provider of
 * the wrong type for the chosen case fails only when get() runs, with a ClassCastException.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository;
import com.att.mobilesecurity.ui.permissions.location.GrantedPermissionStateProvider;
import com.att.mobilesecurity.ui.permissions.location.PermissionStatusSource;
import com.peltara.shaded.slf4j.Logger;
import com.mparticle.MPReceiver;

import rx.Observable;

public final class ReceiverFactory implements dagger.internal.Factory {
    /**
     * This is fixed at construction, so one instance always builds the same type.
     */
    public final int switchId;
    /**
     * The four slots have no fixed meaning: each case reads them in the order of its constructor's
     * parameters. For example, case 3 reads first as the WifiSecurityRepository and fourth as the
     * Logger.
     */
    public final javax.inject.Provider first;
    public final javax.inject.Provider second;
    public final javax.inject.Provider third;
    public final javax.inject.Provider fourth;

    public ReceiverFactory(javax.inject.Provider first, javax.inject.Provider second, javax.inject.Provider third, javax.inject.Provider fourth, int switchId) {
        this.switchId = switchId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object get() {
        switch(this.switchId) {
            case 0: {
                // Builds the push filter defined in this package. The second provider must supply
                // the Google app id string that it compares with the from extra.
                return new NotificationReceiverFilter(((Application)this.first.get()), ((String)this.second.get()), ((MPReceiver)this.third.get()), ((app.notify.model.NotificationChannel2)this.fourth.get()));
            }
            case 1: {
                return new app.calllog5.HiyaCallLogInteractorImpl(((account2.AccountSettingsProvider)this.first.get()), ((app.prefs.PreferenceStore)this.second.get()), ((calllog2.CallFilter)this.third.get()), ((app.calls.filter.HiyaNumberFilter)this.fourth.get()));
            }
            case 2: {
                return new app.alerts.MyIdentityStateMapperImpl(((Context)this.first.get()), ((account2.AccountSettingsProvider)this.second.get()), ((app.alerts.StatusSource)this.third.get()), ((Logger)this.fourth.get()));
            }
            case 3: {
                return new app.network.trust.WifiNetworkTrustManager(((WifiSecurityRepository)this.first.get()), ((network.NetworkStore)this.second.get()), ((app.network.monitor.NetworkSecurityMonitor)this.third.get()), ((Logger)this.fourth.get()));
            }
            case 4: {
                return new GrantedPermissionStateProvider(((PermissionStatusSource)this.first.get()), ((Observable)this.second.get()), ((app.device2.SdkVersion)this.third.get()), ((app.device2.PermissionChecker)this.fourth.get()));
            }
            case 5: {
                return new app.account2.MigrationTriggers(((Observable)this.first.get()), ((account2.AccountSettingsProvider)this.second.get()), ((Observable)this.third.get()), ((account2.Refreshable)this.fourth.get()));
            }
            case 6: {
                return new app.snap.token.SnapTokenFetcher(((com.peltara.restclient.RestClientProvider)this.first.get()), ((app.snap.token.SnapTokenConfig)this.second.get()), ((app.device2.ConnectivityHelper)this.third.get()), ((snap.SnapErrorMessageParser)this.fourth.get()));
            }
            case 7: {
                // The fourth slot is a String here, so the cast cannot catch a String provider
                // placed in the wrong slot.
                return new snap.token.HeaderStore(((SharedPreferences)this.first.get()), ((headers.HeaderProvider)this.second.get()), ((app.requestmaps.StringMapProvider)this.third.get()), ((String)this.fourth.get()));
            }
            case 8: {
                return new provisioning.ServiceEligibilityManager(((provisioning.ProvisioningClient)this.first.get()), ((provisioning.AccessTokenManager)this.second.get()), ((app.auth.ServiceEligibilityStore)this.third.get()), ((Observable)this.fourth.get()));
            }
            case 9: {
                return new app.forcedupdate4.ForcedUpdateDependencies(((app.forcedupdate2.UpdateListener)this.first.get()), ((String)this.second.get()), ((String)this.third.get()), ((SharedPreferences)this.fourth.get()));
            }
            case 10: {
                return new ud0.PackageMonitor(((Application)this.first.get()), ((ud0.PackageListener)this.second.get()), ((app.device2.PackageHelper)this.third.get()), ((ud0.PackageStateStore)this.fourth.get()));
            }
            default: {
                // Reached for any id not listed, so a mistyped id builds a MessageBundle instead
                // of failing.
                return new app.messaging2.MessageBundle(((app.sytara.SytaraEventSender)this.first.get()), ((Observable)this.second.get()), ((rx.Scheduler)this.third.get()), ((features.FeatureGroup)this.fourth.get()));
            }
        }
    }
}
