/*
 * Keeps the push token encrypted in a SecurePreferenceCache under C2DMToken, with its type in
 * plain preferences under PushTokenType. saveToken clears the old token, writes the new one, reads
 * it back through loadToken and publishes it on tokenSubject, while clearToken removes both
 * entries and signals clearSubject. The save, clear and load methods are synchronized on the
 * instance, so a save and a clear cannot interleave. The constructor migrates a token left in
 * plain preferences before use.
 */
package com.peltara.fcm.internal;

import android.content.SharedPreferences;

import app.animation.MiscUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.push.PushTokenManager;
import app.push.token.PushToken;

import com.peltara.shaded.slf4j.Logger;

import crypto2.Crypto;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

import secureprefs.SecurePreferenceCache;

public final class FcmTokenManager implements PushTokenManager {
    public final Logger logger;
    public final rx.subjects.BehaviorSubject<Void> clearSubject;
    public final SharedPreferences preferences;
    public final SecurePreferenceCache secureStorage;
    public final rx.subjects.BehaviorSubject<PushToken> tokenSubject;

    public FcmTokenManager(SharedPreferences sharedPreferences) {
        int i;
        SecurePreferenceCache securePreferenceCache = new SecurePreferenceCache(sharedPreferences, Crypto.shared());
        rx.subjects.BehaviorSubject<PushToken> f0 = rx.subjects.BehaviorSubject.create();
        int level = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(FcmTokenManager.class.getName());
        this.clearSubject = rx.subjects.BehaviorSubject.create();
        this.preferences = sharedPreferences;
        this.secureStorage = securePreferenceCache;
        this.tokenSubject = f0;
        // Moves a token kept in plain preferences into secure storage.
        i = sharedPreferences.getInt("fcm_token_manager_version", 1);
        do {
            // The version defaults to 1, and the loop body runs once, migrating only below version
            // 2. The version is written only when a non-empty token was moved, so with nothing to
            // move the check repeats on every construction.
            if (i < 2 && i < 2) {
                String string = this.preferences.getString("C2DMToken", null);
                if (string != null && !string.isEmpty()) {
                    MiscUtils.putStringPreference(this.preferences, "PushTokenType", "FCM");
                    this.secureStorage.putStringSafe("C2DMToken", string);
                    this.preferences.edit().remove("C2DMToken").putInt("fcm_token_manager_version", 2).apply();
                }
            }
            i++;
        } while (i < 2);
    }

    @Override // app.push.PushTokenManager
    public final void onCreate() {
        this.logger.info("Manager is starting up");
    }

    @Override // app.push.PushTokenManager
    public final synchronized void clearToken() {
        this.logger.getClass();
        this.preferences.edit().remove("PushTokenType").apply();
        this.secureStorage.removeSafe("C2DMToken");
        // A Void subject has no values, so null is the only thing it can emit; here it serves
        // purely as the cleared signal.
        this.clearSubject.onNext(null);
    }

    @Override // app.push.PushTokenManager
    public final Observable<PushToken> tokenUpdates() {
        // BehaviorSubject replays its latest token to new subscribers; a token already stored at
        // construction is not emitted until saveToken runs.
        return this.tokenSubject;
    }

    @Override // app.push.PushTokenManager
    public final synchronized PushToken loadToken() {
        String stringSafe = this.secureStorage.getStringSafe("C2DMToken", null);
        String string = this.preferences.getString("PushTokenType", null);
        if (StringUtils.isEmpty(stringSafe)) {
            return null;
        }
        // A stored token with no recorded type is reported as C2DM; for example, token abc with no
        // PushTokenType gives PushToken(abc, C2DM).
        if (StringUtils.isEmpty(string)) {
            string = "C2DM";
        }
        return new PushToken(stringSafe, string);
    }

    @Override // app.push.PushTokenManager
    public final synchronized void saveToken(String str) {
        // Null or whitespace-only tokens are ignored and the old token is left in place; other
        // tokens are stored as given, untrimmed.
        if (str != null && str.trim().length() > 0) {
            this.logger.getClass();
            clearToken();
            this.preferences.edit().putString("PushTokenType", "FCM").apply();
            this.secureStorage.putStringSafe("C2DMToken", str);
            // Reading the token back checks the encrypted round trip. Only a non-empty FCM token
            // is published; otherwise the error is logged and nothing follows the clear signal.
            PushToken loadToken = loadToken();
            if (loadToken != null && loadToken.tokenType.equals("FCM")) {
                String str2 = loadToken.registrationId;
                if (str2 == null || str2.isEmpty()) {
                    this.logger.error("Oops! Unable to retrieve push token from secure storage");
                    return;
                } else {
                    this.tokenSubject.onNext(loadToken);
                    return;
                }
            }
            this.logger.error("Oops! Unable to retrieve push token from secure storage");
        }
    }
}
