/*
 * Supplies device location in two ways. getLastLocation reads a cached fix once. observeLocation
 * registers this object as a LocationListener and returns the subject that each location callback
 * feeds. requestUpdates and stopUpdates share the listening flag under this object's lock, so the
 * manager is registered at most once, and the provider callbacks clear that flag and register
 * again. execute connects feature-group changes and a refresh trigger to Rx pipelines on the io
 * and main schedulers. observeLocation and execute both check enabledCallable first.
 */
package mirevo;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import app.alvovik.StatusMapper;
import app.device2.PermissionChecker;
import app.init2.Callback;
import app.init2.RefreshAction;
import app.rx.functions.ResultCallable;
import app.vpn2.VpnStatusStore;
import app.vpn6.LocationPermissionNames;
import app.vpn6.VpnResultCode;

import com.peltara.plugin.att.vpn.common.VpnConnectionException;
import com.peltara.plugin.lmscommons.utils.LmsCommonsConstants;
import com.peltara.shaded.slf4j.Logger;

import app.account2.ActionDispatcher;

import encryption.EncryptionParams;

import errors.ErrorAction;

import features.FeatureGroup;

import flow.FlowFunction;

import location.LocationConstants;
import location.LocationProvider;

import com.peltara.shaded.slf4j.LoggerFactory;

import mapping.MappingFunction;

import results.ResultAction;

import rx.Observable;
import rx.Scheduler;
import rx.internal.operators.NeverObservableHolder;

import subjects.AuthDataSubject;

public final class LocationProvider2 implements LocationProvider, Callback, LocationListener {
    public final Context context;
    public final VpnStatusStore vpnStatusStore;
    public final FeatureGroup featureGroup;
    public final EncryptionParams encryptionParams;
    public final LmsCommonsConstants lmsCommons;
    public final PermissionChecker permissionChecker;
    public final LocationManager locationManager;
    public final Logger logger;
    /**
     * Fed only by onLocationChanged. observeLocation returns this same object, so all subscribers
     * share one stream of fixes.
     */
    public final AuthDataSubject<Location> locationSubject;
    /**
     * execute() subscribes to this, and each emission goes to a RefreshAction built from this
     * object.
     */
    public final Observable<Void> refreshTrigger;
    /**
     * requestUpdates and stopUpdates read and write it under this object's lock. The provider
     * callbacks reset it to false so their next requestUpdates call registers again instead of
     * returning early.
     */
    public boolean listening = false;
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    /**
     * Checked at the start of observeLocation and execute. When it returns false, the first
     * returns a never-emitting observable and the second does nothing.
     */
    public final ResultCallable<Boolean> enabledCallable;

    /**
     * Only stores the arguments and creates the logger and subject. Nothing is registered with the
     * location manager here.
     */
    public LocationProvider2(Context context, VpnStatusStore vpnStatusStore, FeatureGroup featureGroup, EncryptionParams encryptionParams, LmsCommonsConstants lmsCommonsConstants , PermissionChecker permissionChecker, LocationManager locationManager, Observable<Void> observable, Scheduler scheduler, Scheduler scheduler2, ResultCallable<Boolean> resultCallable) {
        int loggerState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(LocationProvider2.class.getName());
        this.locationSubject = AuthDataSubject.create();
        this.context = context;
        this.vpnStatusStore = vpnStatusStore;
        this.featureGroup = featureGroup;
        this.encryptionParams = encryptionParams;
        this.lmsCommons = lmsCommonsConstants;
        this.permissionChecker = permissionChecker;
        this.locationManager = locationManager;
        this.refreshTrigger = observable;
        this.ioScheduler = scheduler;
        this.mainScheduler = scheduler2;
        this.enabledCallable = resultCallable;
    }

    @Override
    public Location getLastLocation() {
        this.logger.getClass();
        // Without a manager there is nothing to query, so no location is returned and no settings
        // are read.
        if (this.locationManager == null) {
            return null;
        }
        boolean locationEnabled = false;
        try {
            LmsCommonsConstants lmsCommonsConstants = this.lmsCommons;
            ContentResolver contentResolver = this.context.getContentResolver();
            lmsCommonsConstants.getClass();
            // A location_mode of 0 means location is off, and any other mode counts as enabled. If
            // the setting is missing, the catch below leaves locationEnabled false.
            locationEnabled = Settings.Secure.getInt(contentResolver, "location_mode") != 0;
        }
        catch (Settings.SettingNotFoundException settingNotFoundException) {
            this.logger.error("SnVpn isLocationServiceAvailable ex= " + settingNotFoundException.getMessage());
        }
        this.encryptionParams.getClass();
        // Any single granted permission from the list is enough for this check.
        boolean permissionGranted = this.permissionChecker.anyPermissionGranted(LocationPermissionNames.LOCATION_PERMISSIONS);
        this.logger.info("SnVpn isLocationServiceAvailable isAvailable= " + locationEnabled + " isLocationPermissionGranted= " + permissionGranted);
        // Both checks must pass. For example, with location on but no permission the method
        // returns null without touching the manager.
        if (!locationEnabled || !permissionGranted) {
            return null;
        }
        // The network provider is tried first and gps only if network gives null. A
        // SecurityException inside getLastKnown also counts as null, and a null from both is
        // returned as is.
        Location location = this.getLastKnown("network");
        if (location == null) {
            location = this.getLastKnown("gps");
        }
        return location;
    }

    @Override
    public Observable<Location> observeLocation()  {
        try {
            // When disabled, subscribers get an observable that never emits rather than an error.
            if (!this.enabledCallable.call().booleanValue()) {
                return NeverObservableHolder.instance();
            }
            this.logger.getClass();
            // If registration fails, callers get an error observable carrying VPN_NOT_INITIALIZED
            // instead of the subject. A null provider from selectProvider is passed on to
            // requestUpdates unchanged.
            if (this.requestUpdates(this.selectProvider())) {
                return this.locationSubject;
            }
            VpnResultCode vpnResultCode = VpnResultCode.VPN_NOT_INITIALIZED;
            VpnConnectionException vpnConnectionException = new VpnConnectionException(vpnResultCode);
            return Observable.error(vpnConnectionException);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Prefers network, then gps, then getBestProvider with an empty Criteria restricted to enabled
     * providers, which returns null when none is enabled.
     */
    public final String selectProvider() {
        this.logger.getClass();
        if (this.locationManager.isProviderEnabled("network")) {
            return "network";
        }
        if (this.locationManager.isProviderEnabled("gps")) {
            return "gps";
        }
        return this.locationManager.getBestProvider(new Criteria(), true);
    }

    /**
     * Turns a missing permission into null, so callers treat it the same as having no cached fix.
     */
    public final Location getLastKnown(String provider) {
        this.logger.getClass();
        try {
            Location location = this.locationManager.getLastKnownLocation(provider);
            return location;
        }
        catch (SecurityException securityException) {
            this.logger.error("SnVpn getLastKnownLocation ex= " + securityException.getMessage());
            return null;
        }
    }

    /**
     * Returns true at once while already listening. Otherwise it registers this object with a
     * minimum time of LocationConstants.MIN_UPDATE_INTERVAL and a minimum distance of 5000 metres,
     * and returns whether that succeeded.
     */
    public final synchronized boolean requestUpdates(String provider) {
        this.logger.getClass();
        if (this.listening) {
            this.logger.getClass();
            return true;
        }
        boolean requested = true;
        try {
            this.locationManager.requestLocationUpdates(provider, LocationConstants.MIN_UPDATE_INTERVAL, 5000.0f, this);
        }
        catch (SecurityException securityException) {
            this.logger.error("SnVpn Location permission not granted, ex= " + securityException.getMessage());
            requested = false;
        }
        // A SecurityException leaves the flag false, so a later call tries to register again.
        this.listening = requested;
        return requested;
    }

    /**
     * Unregisters only while listening. The flag is cleared even if removeUpdates throws, so the
     * next requestUpdates registers again.
     */
    public final synchronized void stopUpdates() {
        this.logger.getClass();
        if (!this.listening) {
            this.logger.getClass();
            return;
        }
        try {
            this.locationManager.removeUpdates(this);
        }
        catch (SecurityException securityException) {
            this.logger.error("SnVpn Location permission not granted, ex= " + securityException.getMessage());
        }
        this.listening = false;
    }

    @Override
    public void execute() {
        try {
            this.logger.getClass();
            if (!this.enabledCallable.call().booleanValue()) {
                return;
            }
            // Feature changes are switch-mapped, mapped to a status and de-duplicated, then
            // switch-mapped again on io, so each new upstream value drops the previous inner
            // stream. Subscription happens on the main scheduler and results are handled on io.
            // The Subscription is not kept, so each call to execute adds another live pipeline.
            this.featureGroup.observeChanges().switchMap(new FlowFunction(this, 9)).map(new StatusMapper(8)).distinctUntilChanged().observeOn(this.ioScheduler).switchMap(new MappingFunction(this, 7)).distinctUntilChanged().subscribeOn(this.mainScheduler).observeOn(this.ioScheduler).subscribe(new ResultAction(this, 2), new ErrorAction(this, 29));
            // Refresh emissions are handled on io, and errors go to the ActionDispatcher handler.
            // This subscription is not stored either.
            this.refreshTrigger.subscribeOn(this.mainScheduler).observeOn(this.ioScheduler).subscribe(new RefreshAction(this, 6), new ActionDispatcher(this, 5));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.logger.getClass();
        // Every fix reaches the stream that observeLocation handed out, with no filtering.
        this.locationSubject.onNext(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        this.logger.getClass();
        // Only the flag is reset, so the next requestUpdates call goes to the manager instead of
        // returning early.
        this.listening = false;
    }

    @Override
    public void onProviderEnabled(String provider) {
        this.logger.getClass();
        this.listening = false;
        // Clearing the flag first forces requestUpdates past its early return, so it registers
        // again for the provider that was just enabled.
        this.requestUpdates(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        this.logger.getClass();
        // Status 0 registers again on a freshly selected provider. Status 2 leaves the switch and
        // registers again on the reporting provider. Every other status returns with no change.
        switch (status) {
            default: {
                return;
            }
            case 0: {
                String bestProvider = this.selectProvider();
                this.listening = false;
                this.requestUpdates(bestProvider);
                return;
            }
            // This case has no body and leaves the switch, reaching the two lines below.
            case 2: 
        }
        this.listening = false;
        this.requestUpdates(provider);
    }

    // rethrows checked exceptions from the enabled check without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
