/*
 * Holds the SharedPreferences from which PurchaseAcknowledger reads the "LastPurchasedToken" key.
 */
package billing;

import android.content.SharedPreferences;

public final class PurchasePrefs {
    public final SharedPreferences preferences;

    public PurchasePrefs(final SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
