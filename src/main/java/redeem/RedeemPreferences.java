/*
 * Backs the redemption callback with two preference stores. Completing a redemption overwrites the
 * encrypted redeem code with an empty string. Readiness is the plain boolean flag for redeeming on
 * top of an existing partner. A failed write is logged, not thrown.
 */
package redeem;

import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.premium3.PremiumCallback;

import secureprefs.SecurePreferenceCache;

/**
 * Preferences used for redeeming codes.
 */
public final class RedeemPreferences implements PremiumCallback {
    public final Logger logger = LoggerFactory.getLogger(RedeemPreferences.class.getName());

    public final SharedPreferences preferences;
    public final SecurePreferenceCache settings;

    public RedeemPreferences(SharedPreferences preferences,
                             SecurePreferenceCache settings) {
        this.preferences = preferences;
        this.settings = settings;
    }

    @Override
    public final void onComplete() {
        try {
            // Clear the stored redeem code.
            settings.putEncryptedString("key_redeem_code", "");
        } catch (LookoutException e) {
            // Redemption carries on even if the old code stays stored.
            logger.error("Failed to save redeem code in preferences \n" + e.getMessage());
        }
    }

    @Override
    public final boolean isReady() {
        // An unset flag reads as false, which turns off the partner-switch path in
        // RedeemCodeHandler.
        return preferences.getBoolean("key_redeem_on_top_of_existing_partner",
                                      false);
    }
}
