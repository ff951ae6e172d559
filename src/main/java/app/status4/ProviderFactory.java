/*
 * Builds one of four dependency types on demand, chosen by a fixed index. Index 0 builds a
 * CardItemClickHandler, 1 a BreachNotificationSender, 2 a BroadcastRelay, and any other value a
 * SolmeTiaManager. The eight providers are positional: what each slot must yield depends on the
 * index. Each get() pulls all eight providers in order and casts their results to the
 * constructor's parameter types.
 */
package app.status4;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettingsProvider;
import analytics.events.PushEvents;
import analytics.events.ThreatAnalytics;
import app.alerts3.BreachNotificationSender;
import app.alerts3.NotificationIntents;
import app.analytics.AnalyticsListener;
import app.dashboard.segment.StatusSource;
import app.deviceadmin2.DeviceAdminManager;
import app.device.SettingsProvider;
import app.device2.ComponentToggler;
import app.device2.PermissionChecker;
import features.FeatureGroup;
import app.events6.BroadcastRelay;
import app.injection.StatusProvider;
import app.notification3.NetworkSecurityIntents;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.norredor.StateSource;
import app.theft.SolmeTiaManager;
import app.ui3.ScreenContract;
import app.util.DateFormatter;
import app.info.BindingFactory;
import entitlement3.LifecycleListener;
import javax.inject.Provider;
import rx.Observable;
import state.StateStore;
import threat.api.ThreatSource;

import java.util.Set;

public final class ProviderFactory implements BindingFactory {
    /**
     * Selects the branch in get(). Values other than 0, 1 and 2, including negatives, all reach
     * the default branch.
     */
    public final int index;
    /**
     * Slot types are checked only by the casts in get(). Wiring the wrong provider into a slot
     * fails when get() is called, not when this factory is constructed.
     */
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;

    public ProviderFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, int i) {
        this.index = i;
        this.provider1 = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
    }

    @Override
    public final Object get() {
        // Every call constructs a new object and calls get() on all eight providers. Providers
        // that create instances therefore hand each result fresh dependencies.
        switch (this.index) {
            case 0:
                // For index 0, provider6 must yield a StateResolver and provider8 a StateSource. A
                // mismatch throws ClassCastException at this point.
                return new CardItemClickHandler((ThreatSource) this.provider1.get(), (StatusSource) this.provider2.get(), (StatusProvider) this.provider3.get(), (ScreenContract) this.provider4.get(), (LifecycleListener) this.provider5.get(), (StateResolver) this.provider6.get(), (AccountSettingsProvider) this.provider7.get(), (StateSource) this.provider8.get());
            case 1:
                return new BreachNotificationSender((Context) this.provider1.get(), (NotificationChannel2) this.provider2.get(), (NotificationController) this.provider3.get(), (NotificationIntents) this.provider4.get(), (PushEvents) this.provider5.get(), (ThreatAnalytics) this.provider6.get(), (DateFormatter) this.provider7.get(), (Logger) this.provider8.get());
            case 2:
                // provider3 and provider4 are both cast to a raw Set. Their element types go
                // unchecked, so a wrong element type surfaces only where the sets are read.
                return new BroadcastRelay((Application) this.provider1.get(), (ComponentToggler) this.provider2.get(), (Set) this.provider3.get(), (Set) this.provider4.get(), (StateStore) this.provider5.get(), (PackageManager) this.provider6.get(), (NetworkSecurityIntents) this.provider7.get(), (rx.Scheduler) this.provider8.get());
            default:
                // Index 3, 7 or -1 all build a SolmeTiaManager here. provider7 is cast to a raw
                // Observable, so its item type goes unchecked as well.
                return new SolmeTiaManager((Application) this.provider1.get(), (SharedPreferences) this.provider2.get(), (PermissionChecker) this.provider3.get(), (AnalyticsListener) this.provider4.get(), (FeatureGroup) this.provider5.get(), (DeviceAdminManager) this.provider6.get(), (Observable) this.provider7.get(), (SettingsProvider) this.provider8.get());
        }
    }
}
