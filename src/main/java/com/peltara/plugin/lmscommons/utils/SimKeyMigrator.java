/*
 * On execute, encrypts the two plain SIM key entries in the default shared preferences, then
 * listens once on the permission-result stream. Both migrations share one try, so if the phone
 * number key fails, the serial key is not attempted. The failure is only logged, and the
 * subscription is still set up. The stream is filtered by a dispatcher bound to this object and
 * cut off after the first item that passes.
 */
package com.peltara.plugin.lmscommons.utils;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.device2.SdkVersion;
import secureprefs.SecurePreferenceCache;
import app.vpn.CallbackDispatcher;

import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import permission.model.PermissionResult;

import rx.Observable;

public final class SimKeyMigrator implements Callback {
    public final Logger LOG = LoggerFactory.getLogger(SimKeyMigrator.class.getName());
    public final Application application;
    public final Observable<PermissionResult> simChanges;
    public final SimInfoProvider simInfoProvider;
    public final SdkVersion config;

    public SimKeyMigrator(Application application, Observable<PermissionResult> simChanges, SimInfoProvider simInfoProvider, SdkVersion config) {
        this.application = application;
        this.simChanges = simChanges;
        this.simInfoProvider = simInfoProvider;
        this.config = config;
    }

    @Override
    public void execute() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.application);
        // A fresh cache with a new Crypto is built on every run.
        SecurePreferenceCache securePreferenceCache = new SecurePreferenceCache(sharedPreferences, new Crypto());

        try {
            securePreferenceCache.migrateToEncrypted("OLD_PHONE_NUMBER_KEY");
            securePreferenceCache.migrateToEncrypted("OLD_SIM_SERIAL_KEY");
        } catch (LookoutException e) {
            SimInfoProvider.LOG.error("Could not encrypt insecure sim serial key : ", e);
        }

        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 14);
        // take(1) ends the subscription after one matching result, so one execute reacts to at
        // most one item.
        simChanges.filter(callbackDispatcher).take(1).subscribe(new app.callbacks4.CallbackDispatcher(this, 8));
    }
}
