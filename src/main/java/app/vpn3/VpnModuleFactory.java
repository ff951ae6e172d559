/*
 * get() switches on the opcode fixed at construction, reads the provider slots in order, casts
 * each value and hands them straight to one constructor. Nothing is cached, so each get() asks
 * every provider again and returns a new object. A provider that yields the wrong type for its
 * slot fails with ClassCastException only when get() runs, not when the factory is built.
 */
package app.vpn3;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltara.plugin.location.internal.LocationTracker;

import java.util.Timer;

import app.battery.BatteryProvider;
import app.calls.controls.CallsControls;
import camera.CameraHost;
import app.device.Refreshable;
import app.device.ThreatController;
import app.deviceadmin2.DeviceAdminManager;
import app.device2.PermissionChecker;
import features.FeatureGroup;
import app.sytara.SytaraEventSender;
import app.persistentqueue.PersistentRequestQueue;
import app.theft.DalmeRoCallback;
import app.theft.DalmeRoService;
import app.vpn2.VpnRegionInfo;
import app.vpn2.VpnStatusStore;
import app.vpn6.VpnService2;
import app.vpn7.VpnSettingsStore;

import location.LocationProvider2;

import rx.Observable;

/**
 * One factory for two types chosen by opcode: 0 builds VpnConnectionManager, and any other value
 * builds DalmeRoService. The fifteen providers are positional and mean different things for
 * each opcode.
 */
public final class VpnModuleFactory implements dagger.internal.Factory {
    public final int opcode;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider fifthProvider;
    public final javax.inject.Provider sixthProvider;
    public final javax.inject.Provider seventhProvider;
    public final javax.inject.Provider eighthProvider;
    public final javax.inject.Provider ninthProvider;
    public final javax.inject.Provider tenthProvider;
    public final javax.inject.Provider eleventhProvider;
    public final javax.inject.Provider twelfthProvider;
    public final javax.inject.Provider thirteenthProvider;
    public final javax.inject.Provider fourteenthProvider;
    public final javax.inject.Provider fifteenthProvider;

    /**
     * The opcode is the last parameter, after all fifteen providers, and provider k is stored in
     * the k-th field with no reordering.
     */
    public VpnModuleFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8, javax.inject.Provider provider9, javax.inject.Provider provider10, javax.inject.Provider provider11, javax.inject.Provider provider12, javax.inject.Provider provider13, javax.inject.Provider provider14, javax.inject.Provider provider15, int i2) {
        opcode = i2;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.sixthProvider = provider6;
        this.seventhProvider = provider7;
        this.eighthProvider = provider8;
        this.ninthProvider = provider9;
        this.tenthProvider = provider10;
        this.eleventhProvider = provider11;
        this.twelfthProvider = provider12;
        this.thirteenthProvider = provider13;
        this.fourteenthProvider = provider14;
        this.fifteenthProvider = provider15;
    }

    @Override
    public final Object get() {
        switch (opcode) {
            case 0:
                // Slot five becomes observeScheduler and slot six subscribeScheduler; both are
                // rx.Scheduler, so swapping those providers still compiles but swaps the threading
                // in execute(). Slots ten and fourteen are both FeatureGroup, and ten is the one
                // execute() observes.
                return new VpnConnectionManager((Application) firstProvider.get(), (VpnService2) secondProvider.get(), (VpnStatusStore) thirdProvider.get(), (Observable) fourthProvider.get(), (rx.Scheduler) fifthProvider.get(), (rx.Scheduler) sixthProvider.get(), (ErrorLogger) seventhProvider.get(), (rx.subjects.BehaviorSubject) eighthProvider.get(), (CallsControls) ninthProvider.get(), (FeatureGroup) tenthProvider.get(), (VpnSettingsStore) eleventhProvider.get(), (LocationProvider2) twelfthProvider.get(), (VpnRegionInfo) thirteenthProvider.get(), (FeatureGroup) fourteenthProvider.get(), (VaultManager) fifteenthProvider.get());
            // Slot one is an Application in both branches, but here slot thirteen is the
            // FeatureGroup and slot fifteen an rx.Scheduler.
            default:
                // The same fifteen provider slots are reinterpreted here in DalmeRoService
                // constructor order.
                return new DalmeRoService((Application) firstProvider.get(), (SytaraEventSender) secondProvider.get(), (CameraHost) thirdProvider.get(), (ThreatController) fourthProvider.get(), (Timer) fifthProvider.get(), (DalmeRoCallback) sixthProvider.get(), (SharedPreferences) seventhProvider.get(), (PermissionChecker) eighthProvider.get(), (BatteryProvider) ninthProvider.get(), (LocationTracker) tenthProvider.get(), (Refreshable) eleventhProvider.get(), (DeviceAdminManager) twelfthProvider.get(), (FeatureGroup) thirteenthProvider.get(), (PersistentRequestQueue) fourteenthProvider.get(), (rx.Scheduler) fifteenthProvider.get());
        }
    }
}
