/*
 * Acts as a switching provider for three bindings chosen by id: 0 builds DeviceStatusCollector, 1
 * builds IdPasswordAnalyticsAttributesImpl, and any other id builds the task executor in the
 * default branch. Each get() call asks all eight providers for a value and constructs a new
 * object, so nothing is cached. The same provider fields feed all three constructors, so the type
 * each one must supply depends on id.
 */
package app.analytics8;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import app.analytics6.Reporter;
import app.analytics6.Store;
import app.deviceadmin2.DeviceAdminManager;
import app.device2.DeviceInfo;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.hiya.CyveRoApi;
import app.hiya.push.HiyaPhoneNumberLookup;
import app.hiya.push.HiyaUnblockTaskExecutor;
import app.notify.model.NotificationController;
import autofill3.AutoFillSettingsHelper;
import com.peltara.shaded.slf4j.Logger;
import identity.data.ImportRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import scheduler.api.JobStoreProvider;

public final class IdentityPropertiesFactoryB implements ro0.d_2 {
    /**
     * Set once in the constructor; it decides which branch runs and which casts each provider must
     * satisfy.
     */
    public final int id;
    public final javax.inject.Provider providerB;
    public final javax.inject.Provider providerC;
    public final javax.inject.Provider providerD;
    public final javax.inject.Provider providerE;
    public final javax.inject.Provider providerF;
    public final javax.inject.Provider providerG;
    public final javax.inject.Provider providerH;
    public final javax.inject.Provider providerI;

    /**
     * providerH and providerI arrive as ro0.d_2 and are stored as javax.inject.Provider, which requires ro0.d_2
     * to be assignable to it.
     */
    public IdentityPropertiesFactoryB(javax.inject.Provider providerB, javax.inject.Provider providerC, javax.inject.Provider providerD, javax.inject.Provider providerE, javax.inject.Provider providerF, javax.inject.Provider providerG, ro0.d_2 providerH, ro0.d_2 providerI, int id) {
        this.id = id;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
        this.providerF = providerF;
        this.providerG = providerG;
        this.providerH = providerH;
        this.providerI = providerI;
    }

    @Override
    public final Object get() {
        // Java evaluates constructor arguments left to right, so within a branch the providers are
        // called in B-to-I order.
        switch (this.id) {
            case 0:
                // In this branch providerG must supply SharedPreferences, providerH an
                // rx.Scheduler and providerI a DeviceInfo.
                return new DeviceStatusCollector((Application) this.providerB.get(), (PermissionChecker) this.providerC.get(),
                        (SdkVersion) this.providerD.get(), (DeviceAdminManager) this.providerE.get(),
                        (AutoFillSettingsHelper) this.providerF.get(), (SharedPreferences) this.providerG.get(),
                        (rx.Scheduler) this.providerH.get(), (DeviceInfo) this.providerI.get());
            case 1:
                // Unlike ids 0 and 2, where providerH supplies the rx.Scheduler, here providerH
                // must give a CoroutineDispatcher and providerI the scheduler; providerF and
                // providerG both cast to SharedPreferences, so only their order keeps them apart.
                return new IdPasswordAnalyticsAttributesImpl((Application) this.providerB.get(), (ImportRepository) this.providerC.get(),
                        (Reporter) this.providerD.get(), (Store) this.providerE.get(),
                        (SharedPreferences) this.providerF.get(), (SharedPreferences) this.providerG.get(),
                        (CoroutineDispatcher) this.providerH.get(), (rx.Scheduler) this.providerI.get());
            // Every id besides 0 and 1, negative ids included, reaches this branch.
            default:
                return new HiyaUnblockTaskExecutor((Context) this.providerB.get(), (CyveRoApi) this.providerC.get(),
                        (JobStoreProvider) this.providerD.get(), (SdkVersion) this.providerE.get(),
                        (NotificationController) this.providerF.get(), (HiyaPhoneNumberLookup) this.providerG.get(),
                        (rx.Scheduler) this.providerH.get(), (Logger) this.providerI.get());
        }
    }
}
