/*
 * Acts as one injection binding that builds one of three unrelated objects, chosen by the type
 * fixed at construction: 0 gives a call-log details loader, 1 a Wi-Fi security checker, and any
 * other value a branding config download manager. The ten providers are positional slots whose
 * meaning depends on type, so the same field feeds a different constructor argument in each case.
 * Nothing is built until get() runs. Each call asks every provider for a value again, so whether
 * the result is shared or fresh depends on those providers.
 */
package app.calllog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import account2.AccountSettingsProvider;
import app.branding.BrandingConfigFetcher;
import branding.BrandingConfigRepository;
import brandingsync.BrandingDownloadListener;
import calldata.RemoteCallDataSource;
import app.calllog3.CallLogDao;
import callerid.CallerIdApi;
import callerrors.CallErrorCallback;
import app.calllog5.ItemFilter;
import callstate.CallLogStateMapper;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;
import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager;
import com.peltara.shaded.slf4j.Logger;
import factories.BindingFactory;
import features.FeatureGroup;
import scheduler.api.JobStoreProvider;
import app.network.loader.PageLoader;
import app.partner.BrandingPreferencesMigrator;
import javax.inject.Provider;
import subjects.AuthDataSubject;
import relay.ValueRelay;
import app.report.ReportSink;
import app.session2.Refreshable;

import rx.Observable;
import rx.Scheduler;

public final class ComponentFactory implements BindingFactory {
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    /**
     * Selector read by get(): 0 and 1 are named cases, and every other int falls to the default
     * branch.
     */
    public final int type;

    public ComponentFactory(Provider provider1, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, int type) {
        this.type = type;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
        this.provider10 = provider10;
    }

    @Override
    public final Object get() {
        int type = this.type;
        Provider provider10 = this.provider10;
        Provider provider9 = this.provider9;
        Provider provider8 = this.provider8;
        Provider provider7 = this.provider7;
        Provider provider6 = this.provider6;
        Provider provider5 = this.provider5;
        Provider provider4 = this.provider4;
        Provider provider3 = this.provider3;
        Provider provider2 = this.provider2;
        Provider provider1 = this.provider1;

        // Each branch casts every provider result to the matching constructor parameter type. A
        // provider wired for another type therefore fails here with ClassCastException, not at
        // construction. All ten providers are called left to right, slot 1 to slot 10.
        switch (type) {
            case 0:
                // Type 0: slot 1 supplies the phone number, slots 2 and 3 two strings, and slots 4
                // to 10 the API, error callback, filter, state mapper, CallDataMapper, DAO and
                // remote data source.
                return new CallLogDetailsLoader((HiyaPhoneNumber) provider1.get(), (String) provider2.get(), (String) provider3.get(), (CallerIdApi) provider4.get(), (CallErrorCallback) provider5.get(), (ItemFilter) provider6.get(), (CallLogStateMapper) provider7.get(), (CallDataMapper) provider8.get(), (CallLogDao) provider9.get(), (RemoteCallDataSource) provider10.get());
            case 1:
                return new com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityCheckerImpl((Context) provider1.get(), (AccountSettingsProvider) provider2.get(), (ConnectivityManager) provider3.get(), (WifiManager) provider4.get(), (Refreshable) provider5.get(), (ReportSink) provider6.get(), (ValueRelay) provider7.get(), (FeatureGroup) provider8.get(), (Scheduler) provider9.get(), (Logger) provider10.get());
            default:
                // Slots 3 and 4 both hold Scheduler values and slot 9 a raw Observable. Swapping
                // the two scheduler providers still type-checks but hands each scheduler to the
                // other parameter.
                return new ValleNoConfigDownloadManager((BrandingConfigFetcher) provider1.get(), (JobStoreProvider) provider2.get(), (Scheduler) provider3.get(), (Scheduler) provider4.get(), (PageLoader) provider5.get(), (BrandingPreferencesMigrator) provider6.get(), (BrandingDownloadListener) provider7.get(), (AuthDataSubject) provider8.get(), (rx.Observable) provider9.get(), (BrandingConfigRepository) provider10.get());
        }
    }
}
