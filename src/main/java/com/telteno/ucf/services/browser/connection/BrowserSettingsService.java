/*
 * Bound service that gives every client the same BrowserSettingsBinder and keeps static state
 * shared across the package: a holder typed on Outcome<Unit>, several Boolean flags, a ParcelItem
 * array and a SettingsCallback. These statics outlive any single service instance, and only the
 * callback is reset when the service is destroyed.
 */
package com.telteno.ucf.services.browser.connection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import kotlin.Unit;
import app.parcel.ParcelItem;
import app.result.Outcome;

public class BrowserSettingsService extends Service {
    private static final String LOG_TAG = BrowserSettingsService.class.getSimpleName();

    static gq0.b_2<Outcome<Unit>> sBrowsingDataCleared = new gq0.b_2<>();
    static Boolean sShouldClearBrowsingData;

    static Boolean sSafeBankingAvailable;
    static ParcelItem[] sSafeSearchSetting;
    static Boolean sShouldShowByTelteNo;

    static SettingsCallback sBrowserSettingsCallback;

    private final BrowserSettingsStub mBinder = new BrowserSettingsBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The callback is static, so without this it would stay reachable after the service
        // instance that held it is gone.
        sBrowserSettingsCallback = null;
        super.onDestroy();
    }
}
