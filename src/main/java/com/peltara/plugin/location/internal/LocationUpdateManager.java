/*
 * Runs a location session over Android's GPS and network providers. A start picks a provider,
 * seeds a listener with last-known fixes, and starts a looper thread that registers the listener
 * for 5-second updates. Each incoming fix goes through pickBetterLocation, and the listener runs
 * the registered callback when accuracy improves enough or enough time has passed;
 * getCurrentLocation reads the fix the listener kept. The synchronized methods and the cancel task
 * share one lock on this manager, which guards currentListener and looperThread. A session ends
 * through stopLocationUpdates, called directly, by a new start, or by a timer six minutes after
 * the start.
 */
package com.peltara.plugin.location.internal;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.peltara.shaded.slf4j.Logger;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.peltara.shaded.slf4j.LoggerFactory;
import timing.TimeSource;

public final class LocationUpdateManager implements TelveRiaStateManager {
    public static final Logger logger = LoggerFactory.getLogger(LocationUpdateManager.class.getName());
    public final Context context;
    public final LocationManager locationManager;
    /**
     * Listener of the running session, or null when stopped; its lastLocation is what
     * getCurrentLocation reports.
     */
    public ProviderLocationListener currentListener;
    public final CallLogDefaults availabilityChecker;
    /**
     * Thread whose Looper receives the listener's callbacks; quitting that Looper ends the thread.
     */
    public LocationLooperThread looperThread;
    /**
     * Run with no arguments whenever the listener decides to push a new fix; may be null.
     */
    public Runnable locationCallback;

    public LocationUpdateManager(Application context, CallLogDefaults availabilityChecker) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        this.availabilityChecker = availabilityChecker;
        this.locationManager = locationManager;
        this.context = context;
    }

    /**
     * Returns the fix to keep in place of currentLocation, or null to keep currentLocation. When
     * either is missing, newFix is accepted only if it is at most 60 s old by the wall clock, so a
     * null newFix or a stale first fix gives null. Otherwise the lower accuracy value wins; when
     * the two fixes are more than 60 s apart, the older one's accuracy is first grown by
     * propagateAccuracy to the newer one's time.
     */
    public static Location pickBetterLocation(Location currentLocation, Location newFix) {
        if (newFix != null && currentLocation != null) {
            float currentAccuracy = currentLocation.getAccuracy();
            float newAccuracy = newFix.getAccuracy();
            float currentPropagatedAccuracy = currentAccuracy;
            float newFixPropagatedAccuracy = newAccuracy;
            // Example: current at time 0 with accuracy 20 and speed above 1, new fix at 120000
            // with accuracy 30; current propagates to (0.000001225*120000+0.0005)*120000+20 =
            // 17720, so the new fix wins.
            if (newFix.getTime() > currentLocation.getTime() + 60000L) {
                currentPropagatedAccuracy = propagateAccuracy(currentLocation, newFix.getTime());
                logger.info("Propagating current location orig accuracy " + currentLocation.getAccuracy() + " propagated " + currentPropagatedAccuracy + " delta time  " + (newFix.getTime() - currentLocation.getTime()));
            } else if (currentLocation.getTime() > newFix.getTime() + 60000L) {
                newFixPropagatedAccuracy = propagateAccuracy(newFix, currentLocation.getTime());
                logger.info("Propagating new location, orig accuracy " + newFix.getAccuracy() + " propagated " + newFixPropagatedAccuracy + " delta time  " + (currentLocation.getTime() - newFix.getTime()));
            }

            if (newFixPropagatedAccuracy < currentPropagatedAccuracy) {
                logger.info("Replacing the previous position which had sigma " + currentLocation.getAccuracy() + " with this " + newFix.getAccuracy() + " provider is " + newFix.getProvider());
                return newFix;
            } else if (newFixPropagatedAccuracy == currentPropagatedAccuracy && newFix.getTime() > currentLocation.getTime()) {
                if (!newFix.hasSpeed() && !currentLocation.hasSpeed()) {
                    return newFix.getLatitude() != currentLocation.getLatitude() || newFix.getLongitude() != currentLocation.getLongitude() ? newFix : null;
                } else {
                    logger.info("Replacing the previous position because the sigmas were the same the newFix was at " + currentLocation.getTime() + " verses the previous " + newFix.getTime() + " provider is " + newFix.getProvider());
                    return newFix;
                }
            } else {
                logger.info("The current accuracy is better sigma " + currentLocation.getAccuracy() + " vs. " + newFix.getAccuracy() + " provider is " + newFix.getProvider());
                return null;
            }
        } else {
            boolean closeTime = newFix != null && System.currentTimeMillis() - newFix.getTime() <= 60000L;
            if (closeTime) {
                logger.info("Initial location " + newFix.getAccuracy() + " provider is " + newFix.getProvider());
                return newFix;
            } else {
                return null;
            }
        }
    }

    /**
     * Grows a fix's accuracy value by the time elapsed from its own time to t, in milliseconds.
     * Above speed 1 the growth is quadratic plus linear in the full gap; otherwise a quadratic
     * term is added along with 13.4112 per millisecond of the full gap. Example at speed 0,
     * accuracy 10, gap 2000: 0.000001225*2000*2000 = 4.9, plus 2000*13.4112 = 26822.4, plus 10
     * gives 26837.3.
     */
    public static float propagateAccuracy(Location newFix, long t) {
        long deltaT = (t - newFix.getTime());
        float accuracy = newFix.getAccuracy();
        float accuracyFactor;
        if (newFix.getSpeed() > 1.0) {
            float elapsed = deltaT;
            accuracyFactor = (0.000001225f * elapsed + 0.0005f) * elapsed + accuracy;
        } else {
            // only the quadratic term is capped at four seconds
            float elapsed = deltaT > 4000L ? 4000L : deltaT;
            accuracyFactor = 0.000001225f * elapsed * elapsed + (deltaT * 13.4112f + accuracy);
        }

        return accuracyFactor;
    }

    @Override
    public final CallerLabel getCurrentLocation() {
        // Null when no session is running or the listener has no fix yet; the provider object is
        // looked up by the fix's provider name.
        Location location = this.currentListener != null ? this.currentListener.lastLocation : null;
        return location != null
                ? new CallerLabel(
                location,
                this.locationManager.getProvider(location.getProvider()),
                new TimeSource())
                : null;
    }

    @Override
    public final synchronized boolean startLocationUpdates(LocationInitiatorDetails.LocationInitiator locationTrigger) {
        ProviderLocationListener listener = this.createListenerForBestProvider();
        if (listener == null) {
            return false;
        } else {
            this.startListening(listener);
            return true;
        }
    }

    @Override
    public final synchronized void stopLocationUpdates() {
        if (this.currentListener != null) {
            // Resets the listener's push thresholds to their starting values before unregistering
            // it, so any later handleLocation on this object pushes as if it were new.
            this.currentListener.bestAccuracy = 5000.0F;
            this.currentListener.lastUpdateTime = 0L;
            this.locationManager.removeUpdates(this.currentListener);
            this.currentListener = null;
        }

        if (this.looperThread != null) {
            Looper looper = this.looperThread.looper;
            if (looper != null) {
                // Quitting the Looper makes Looper.loop return, which ends the looper thread.
                looper.quit();
            }

            this.looperThread = null;
        }

        // Notified on every stop, even when nothing was running, so each startListening sends a
        // stopped notice before its started notice.
        this.availabilityChecker.onLocationRequestStopped(this.context);
    }

    /**
     * Returns a listener for the preferred provider, or null when neither GPS nor network is
     * usable. With both usable it listens to GPS, and the GPS last-known fix seeded by its
     * constructor is then compared with the network last-known fix, so the seed is the better of
     * the two.
     */
    public final ProviderLocationListener createListenerForBestProvider() {
        boolean gpsProviderAvailable = CallLogDefaults.getProviderAvailability(this.context, "gps")
                != CallLogDefaults.ProviderAvailability.UNAVAILABLE;
        boolean networkProviderAvailable = CallLogDefaults.getProviderAvailability(this.context, "network")
                != CallLogDefaults.ProviderAvailability.UNAVAILABLE;

        ProviderLocationListener listener = null;
        if (gpsProviderAvailable && networkProviderAvailable) {
            listener = new ProviderLocationListener("gps");
            Location location = locationManager.getLastKnownLocation("network");
            listener.handleLocation(location);
        } else if (networkProviderAvailable) {
            listener = new ProviderLocationListener("network");
        } else if (gpsProviderAvailable) {
            listener = new ProviderLocationListener("gps");
        } else {
            logger.warn("Neither gpsProvider nor Network_Provider is available try wifi listener");
        }

        return listener;
    }

    public final synchronized void startListening(ProviderLocationListener listener) {
        // Stopping first releases the previous listener and looper thread; it takes the same lock,
        // which this thread already holds.
        this.stopLocationUpdates();
        this.availabilityChecker.onLocationRequestStarted(this.context);
        // Must be set before the thread starts, because the thread registers whatever
        // currentListener holds when it runs.
        this.currentListener = listener;
        this.looperThread = new LocationLooperThread();
        this.looperThread.start();
        // Each session gets its own timer that fires once after 360000 ms (six minutes); the task
        // holds this listener so that it ends only this session.
        Timer cancelTimer = new Timer("Cancel Location");
        TimerTask timerTask = new CancelLocationTask(this.currentListener);
        cancelTimer.schedule(timerTask, new Date(System.currentTimeMillis() + 360000L));
    }

    @Override
    public final void setUpdateCallback(LocationTracker.UpdateCallback callback) {
        this.locationCallback = callback;
    }

    public final class ProviderLocationListener implements LocationListener {
        /**
         * Accuracy of the last pushed fix; the starting value of 5000 lets the first usable fix
         * clear the 10-unit improvement bar.
         */
        public float bestAccuracy;
        /**
         * Wall-clock time of the last push; 0 means the 30 s rule allows the next push.
         */
        public long lastUpdateTime;
        /**
         * Wall-clock time of the last GPS fix, or of construction before the first one, used for
         * the time-to-first-fix and reacquisition logs.
         */
        public long lastFixTime;
        public boolean ttffRecorded;
        public Location lastLocation;

        public ProviderLocationListener(String provider) {
            this.bestAccuracy = 5000.0F;
            this.lastUpdateTime = 0L;
            this.lastFixTime = System.currentTimeMillis();
            this.ttffRecorded = false;

            try {
                // Seeding here can already run locationCallback if a usable last-known fix is
                // found.
                Location previousLocation = locationManager.getLastKnownLocation(provider);
                this.handleLocation(previousLocation);
            } catch (SecurityException e) {
                logger.error("SecurityException: location access denied", e);
            }
        }

        public final void handleLocation(Location newLocation) {
            // Runs for seeded fixes and for updates on the looper thread; a null or rejected fix
            // is ignored entirely.
            Location betterLocation = LocationUpdateManager.pickBetterLocation(this.lastLocation, newLocation);
            if (betterLocation != null) {
                this.lastLocation = betterLocation;
                float deltaSigma = this.bestAccuracy - betterLocation.getAccuracy();
                // Pushes when accuracy improved by more than 10 over the last push or when more
                // than 30 s have passed. Example: best 50, new 45 within 30 s gives deltaSigma 5,
                // so the fix is kept as lastLocation but not pushed, and bestAccuracy stays 50.
                boolean pushLocation = deltaSigma > 10.0F ? true : System.currentTimeMillis() > this.lastUpdateTime + 30000L;
                if (pushLocation) {
                    this.lastUpdateTime = System.currentTimeMillis();
                    this.bestAccuracy = betterLocation.getAccuracy();
                    LocationUpdateManager.logger.info("Pushing out a new location available");
                    if (locationCallback != null) {
                        locationCallback.run();
                    }
                } else {
                    LocationUpdateManager.logger.info("deltaSigma = " + deltaSigma + " too large or updateTime " + (System.currentTimeMillis() - this.lastUpdateTime) + "too fast");
                }

                if (betterLocation.getProvider().equals("gps")) {
                    long delta = System.currentTimeMillis() - this.lastFixTime;
                    this.lastFixTime = System.currentTimeMillis();
                    if (!this.ttffRecorded) {
                        this.ttffRecorded = true;
                        // Time to the first GPS fix, in whole seconds from construction.
                        int ttff = (int) (delta / 1000L);
                        LocationUpdateManager.logger.info("GPS Location, TTFF, " + ttff);
                    } else if (delta > 5000L) {
                        // Gaps over 5 s count as reacquisition and are logged as the seconds
                        // beyond 5; a 12500 ms gap logs 7.
                        int reqSecs = (int) ((delta - 5000L) / 1000L);
                        LocationUpdateManager.logger.info("GPS Location, REACQ, " + reqSecs);
                    }
                }

            }
        }

        @Override
        public final void onLocationChanged(Location location) {
            if (location != null) {
                LocationUpdateManager.logger.info("onLocationChanged called for  " + location.getProvider() + " with accuracy " + location.getAccuracy());
            } else {
                LocationUpdateManager.logger.info("onLocatinChanged receives null for the location");
            }

            this.handleLocation(location);
        }

        @Override
        public final void onProviderDisabled(String location) {
            LocationUpdateManager.logger.info("Provider Disabled " + location);
        }

        @Override
        public final void onProviderEnabled(String location) {
            LocationUpdateManager.logger.info("Provider enabled " + location);
            // Re-registers this listener on the newly enabled provider with the same 5000 ms and
            // zero-distance settings the looper thread uses.
            locationManager.requestLocationUpdates(location, 5000L, 0.0F, this);
        }

        @Override
        public final void onStatusChanged(String locationProvider, int status, Bundle arg2) {
            LocationUpdateManager.logger.info("Provider status changed " + locationProvider);
        }
    }

    public final class LocationLooperThread extends Thread {
        public Looper looper;

        public LocationLooperThread() {
            super("LocationLooper");
        }

        @Override
        public final void run() {
            try {
                // requestLocationUpdates without a Looper argument delivers callbacks on the
                // calling thread's Looper, so this thread must prepare one before registering.
                Looper.prepare();
                // Each provider is registered only if it exists and is enabled, so a session may
                // listen to one, both or neither.
                if (locationManager.getProvider("network") != null && locationManager.isProviderEnabled("network")) {
                    locationManager.requestLocationUpdates("network", 5000L, 0.0F, currentListener);
                }

                if (locationManager.getProvider("gps") != null && locationManager.isProviderEnabled("gps")) {
                    locationManager.requestLocationUpdates("gps", 5000L, 0.0F, currentListener);
                }

                // Stored before looping so that stopLocationUpdates can quit it; Looper.loop
                // blocks until then.
                this.looper = Looper.myLooper();
                Looper.loop();
            } catch (Throwable e) {
                // Any throwable ends the thread after logging, leaving the session without further
                // callbacks.
                logger.error("Exception in location mThread", e);
            }

        }
    }

    public final class CancelLocationTask extends TimerTask {
        public final LocationListener listener;

        public CancelLocationTask(ProviderLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Holds the manager's lock so the check and the stop cannot interleave with a start or
            // stop.
            synchronized (LocationUpdateManager.this) {
                // Identity check: if a newer session replaced this listener, or the session
                // already stopped, the timer does nothing.
                if (LocationUpdateManager.this.currentListener == this.listener) {
                    LocationUpdateManager.logger.warn("CancelLocationTask stopping listener");
                    LocationUpdateManager.this.stopLocationUpdates();
                }

            }
        }
    }
}
