/*
 * Stores a phone number and authorization code pair in a SecurePreferenceCache and rebuilds it on
 * demand. accept writes both strings. get returns null unless both keys are present, and otherwise
 * builds the data through TwilioAuthentication.create. execute moves four keys to encrypted
 * storage, two of them the keys that accept and get use, and it logs a failure instead of throwing
 * it.
 */
package app.evbetra;

import twilio.verification.TwilioAuthentication;
import twilio.verification.TwilioAuthenticationData;

import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import secureprefs.SecurePreferenceCache;

import app.callback4.Source;
import app.init2.Callback;

public final class EvbeTraStore implements Source, Callback {
    public static final Logger LOG;

    public final SecurePreferenceCache preferences;

    static {
        int initMarker = LoggerFactory.INIT;
        Logger logger = LoggerFactory.getLogger(EvbeTraStore.class.getName());
        LOG = logger;
    }

    public EvbeTraStore(SecurePreferenceCache preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void accept(TwilioAuthenticationData data) {
        // Each accept overwrites both keys, so only the latest pair is kept.
        this.preferences.putStringSafe("phone_number", data.phoneNumber);
        this.preferences.putStringSafe("authorization_code", data.authorizationCode);
    }

    @Override
    public final TwilioAuthenticationData get() {
        TwilioAuthenticationData data;
        // Both keys must exist. If either is missing, for example when accept has never run, get
        // returns null instead of a half-filled object.
        if (!this.preferences.containsKey("authorization_code") || !this.preferences.containsKey("phone_number")) {
            data = null;
        } else {
            // The empty-string defaults only apply if a key disappears between the containsKey
            // checks above and these reads.
            String phoneNumber = this.preferences.getStringSafe("phone_number", "");
            String authCode = this.preferences.getStringSafe("authorization_code", "");
            data = TwilioAuthentication.create(phoneNumber, authCode);
        }
        return data;
    }

    @Override
    public final void execute() {
        // All four calls share one try, so a LookoutException on one key skips every key after it,
        // and the failure is only logged.
        try {
            this.preferences.migrateToEncrypted("ctn_id");
            this.preferences.migrateToEncrypted("access_id");
            this.preferences.migrateToEncrypted("phone_number");
            this.preferences.migrateToEncrypted("authorization_code");
        } catch (LookoutException e) {
            LOG.error("Auth Could not encrypt insecure TGuardAuthenticationData.", e);
        }
    }
}
