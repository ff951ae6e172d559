/*
 * Builds one of fifteen dependency types on demand from three injected providers, choosing the
 * type by an index fixed at construction. Each get call resolves the providers it needs and
 * constructs a new object, so nothing is cached here; any sharing depends on the providers
 * themselves. The cast applied to each provider's value must match what that provider yields for
 * the given index, or get fails with a ClassCastException at call time rather than at wiring time.
 */
package app.lifecycle2;

import app.analytics.AnalyticsListener;

import android.app.Application;
import android.content.Context;

import buildinfo.BuildInfo;

import callcategory.CallCategoryPresenter;

import app.calls.dashboard.CallCategoryFilter;

import callscreen.CallCategoryScreen;

import clock.Clock;

import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.shaded.slf4j.Logger;

import connectivity.ConnectivityMonitor;

import device.DeviceProperties;
import app.device2.PackageHelper;
import app.device2.SdkVersion;

import devicecheck.DeviceCheck;

import devicereport.DeviceReportStore;
import devicereport.DeviceReporter;

import devicestatus.DeviceStatusReporter;

import devicestatussource.DeviceStatusSource;

import app.info.LazyProvider;
import app.info.ProviderFactory;

import app.idpro.IdproCommandBuilder;

import idproconfig.IdproConfig;

import app.marketing.MarketingHeroCardsParser;

import marketingcontent.MarketingContentSource;

import marketingsettings.MarketingSettings;

import app.calls.filter.PhoneNumberFormatter;

import javax.inject.Provider;

import app.relay.NorbeVioLauncher;

import remoteconfig.RemoteConfigManager;

import rx.Observable;
import rx.Scheduler;

import norbevio.NorbeVio;
import norbevio.NorbeVioConfig;

import app.callbacks4.SnapTokenComponent;
import app.callbacks4.SnapTokenDependencies;

import snapconfig.SnapConfig;

import snapstore.SnapTokenStore;

import state.StateStore;

import app.theft.DalmeRoListener;

import theftsettings.DalmeRoSettings;

import twilio.verification.TwilioDeviceVerificationClient;

import verification.device.DeviceVerificationConfig;
import verification.device.DeviceVerificationToken;

import vpn.VpnProfileManager;
import vpn.VpnProfileStore;
import vpn.VpnSettings;

import app.vpn2.VpnProfileApi;

public final class ServiceFactory implements ProviderFactory {
    /**
     * Chooses the constructor used in get: 0 to 13 pick a specific type, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int index;
    /**
     * Supplies the first constructor argument; its expected type changes with index, for example a
     * Context for 2, 6 and 9.
     */
    public final Provider firstProvider;
    /**
     * Supplies the second constructor argument, whose expected type likewise depends on index.
     */
    public final Provider secondProvider;
    /**
     * Supplies the third argument; for indexes 0, 1, 2 and 6 it must yield a Logger.
     */
    public final Provider thirdProvider;

    /**
     * Argument order differs from field order here: index comes last.
     */
    public ServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int index) {
        this.index = index;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int index = this.index;
        Provider third = this.thirdProvider;
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        // Each index selects which dependency this factory builds
        switch (index) {
            case 0:
                // Index 0 needs an Observable from the first provider and a Scheduler from the
                // second.
                return new ForegroundStateMonitor((Observable) first.get(), (Scheduler) second.get(), (Logger) third.get());
            case 1:
                return new CallCategoryPresenter((CallCategoryScreen) first.get(), (CallCategoryFilter) second.get(), (Logger) third.get());
            case 2:
                // Index 2 casts the second provider's value to a_2 from the phone number library
                // package.
                return new PhoneNumberFormatter((Context) first.get(), (com.google.i18n.phonenumbers.a_2) second.get(), (Logger) third.get());
            case 3:
                return new MarketingHeroCardsParser((MarketingContentSource) first.get(), (MarketingSettings) second.get(), (StateStore) third.get());
            case 4:
                return new IdproCommandBuilder((Application) first.get(), (IdproConfig) second.get(), (NorbeVioLauncher) third.get());
            case 5:
                return new RemoteConfigManager((StateStore) first.get(), (Clock) second.get(), (ConnectivityMonitor) third.get());
            case 6:
                // Index 6 is the only branch that does not call get on the second provider; it
                // passes the provider through LazyProvider.lazy, leaving resolution to that
                // wrapper and the object receiving it.
                return new CyveRoApiImpl((Context) first.get(), LazyProvider.lazy(second), (Logger) third.get());
            case 7:
                return new SnapTokenComponent((SnapTokenDependencies) first.get(), (SnapTokenStore) second.get(), (SnapConfig) third.get());
            case 8:
                return new VpnProfileManager((VpnProfileStore) first.get(), (VpnProfileApi) second.get(), (VpnSettings) third.get());
            case 9:
                return new DeviceReporter((Context) first.get(), (BuildInfo) second.get(), (DeviceReportStore) third.get());
            case 10:
                return new DeviceCheck((SdkVersion) first.get(), (PackageHelper) second.get(), (ConnectivityMonitor) third.get());
            case 11:
                return new NorbeVio((NorbeVioConfig) first.get(), (NorbeVioLauncher) second.get(), (Application) third.get());
            case 12:
                return new DalmeRoListener((BuildInfo) first.get(), (DalmeRoSettings) second.get(), (AnalyticsListener) third.get());
            case 13:
                return new DeviceStatusReporter((DeviceStatusSource) first.get(), (AnalyticsListener) second.get(), (DeviceProperties) third.get());
            default:
                // The default covers index 14 and every value outside 0 to 13, so an unexpected
                // index builds this type instead of failing.
                return new TwilioDeviceVerificationClient((LookoutRestClient) first.get(), (DeviceVerificationConfig) second.get(), (DeviceVerificationToken) third.get());
        }
    }
}
