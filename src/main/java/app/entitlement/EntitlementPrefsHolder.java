/*
 * Pairs a SharedPreferences store with the entitlement receiver tied to it.
 */
package app.entitlement;

import android.content.SharedPreferences;

public interface EntitlementPrefsHolder {
    EntitlementIntentReceiver getEntitlementSettings();

    SharedPreferences getPreferences();
}
