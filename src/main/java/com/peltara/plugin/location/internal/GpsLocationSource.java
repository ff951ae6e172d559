/*
 * Tracks one best fix from the fused location provider for a locate request. isAllowed starts the
 * updates. Each update runs on the main looper, merges into bestLocation under the instance lock,
 * and then runs the single listener outside the lock. addListener should be called before
 * isAllowed, because a fix that arrives while no listener is set is kept but not signalled. stop
 * ends the updates, clears the fix and restores the GPS setting.
 */
package com.peltara.plugin.location.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import time.Clock;

/**
 * The location source that LocationRequestHandler builds where Play services are available: it
 * asks the fused location provider for high-accuracy updates, keeps the better fix of each update
 * (LocationFinder.pickBetterLocation) and signals it to its listener; stop() removes the updates
 * and puts back the GPS setting.
 */
public final class GpsLocationSource implements LocationSource {
    public static final Logger LOGGER = LoggerFactory.getLogger(GpsLocationSource.class.getName());
    public final Application application;
    public final GpsSettingsManager settings;
    public final FusedLocationProviderClient client;
    /**
     * This is null before the first kept fix and again after stop. It is read and written only
     * under the instance lock.
     */
    public Location bestLocation;
    /**
     * addListener replaces this value rather than adding to it. It is read without the lock.
     */
    public Runnable locationCallback;
    public final LocationCallback updates = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Location better;
            synchronized (GpsLocationSource.this) {
                // A null answer from pickBetterLocation leaves bestLocation unchanged, and no
                // listener is run.
                better = LocationFinder.pickBetterLocation(bestLocation, result.getLastLocation());
                if (better != null) {
                    bestLocation = better;
                }
            }
            // Copying the listener to a local means the null check and the call use the same
            // listener, even if addListener runs meanwhile.
            Runnable callback = locationCallback;
            if (better != null && callback != null) {
                callback.run();
            }
        }
    };

    public GpsLocationSource(Application application, GpsSettingsManager settings) {
        this.application = application;
        this.settings = settings;
        this.client = LocationServices.getFusedLocationProviderClient(application);
    }

    @Override
    public synchronized LocationSnapshot getLastLocation() {
        return bestLocation != null ? new LocationSnapshot(bestLocation, null, new Clock()) : null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized boolean isAllowed(LocationInitiatorDetails.LocationInitiator locationInitiator) {
        try {
            // Asks for high-accuracy fixes at a 1000 ms interval. True means only that the request
            // was accepted. A missing location permission throws SecurityException, which is
            // caught and returns false with no updates started.
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build();
            client.requestLocationUpdates(request, updates, Looper.getMainLooper());
            return true;
        } catch (SecurityException e) {
            LOGGER.error("Location permission missing for " + locationInitiator, e);
            return false;
        }
    }

    @Override
    public synchronized void stop() {
        client.removeLocationUpdates(updates);
        // After this, getLastLocation returns null until a new fix is kept.
        bestLocation = null;
        settings.restoreGpsSetting(application);
    }

    @Override
    public void addListener(Runnable callback) {
        this.locationCallback = callback;
    }
}
