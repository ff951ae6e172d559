/*
 * On execute, passes four purchase keys (signed data, signature, plan name and day count) one
 * after another to migrateToEncrypted. It uses a SecurePreferenceCache built over the given
 * preferences with a new Crypto.
 */
package billing;

import android.content.SharedPreferences;

import app.init2.Callback;
import com.peltara.shaded.slf4j.Logger;
import crypto2.Crypto;
import com.peltara.shaded.slf4j.LoggerFactory;
import secureprefs.SecurePreferenceCache;

/**
 * Moves purchase data that was stored without encryption into encrypted storage.
 */
public final class PurchasedDataCleaner implements Callback {
    public static final Logger logger = LoggerFactory.getLogger(PurchasedDataCleaner.class.getName());
    public final SecurePreferenceCache secureStore;

    public PurchasedDataCleaner(final SharedPreferences preferences) {
        this.secureStore = new SecurePreferenceCache(preferences, new Crypto());
    }

    @Override
    public final void execute() {
        final SecurePreferenceCache secureStore = this.secureStore;
        // The first failing key stops the later ones from being migrated in this call; the
        // exception is only logged, so execute never throws.
        try {
            secureStore.migrateToEncrypted("PurchasedSignedData");
            secureStore.migrateToEncrypted("PurchasedSignatureData");
            secureStore.migrateToEncrypted("PurchasedPlanName");
            secureStore.migrateToEncrypted("PurchasedDayCount");
        } catch (Exception e) {
            logger.error("Could not encrypt insecure Purchase data", e);
        }
    }
}
