/*
 * Init callback that walks every registered entitlement preferences holder and acts on each one
 * whose "he_entitlement_broadcast" flag is not set.
 */
package app.entitlement;

import app.init2.Callback;
import app.partner.BrandingPreferencesMigrator;
import subjects.AuthDataSubject;

import java.util.Set;

public final class EntitlementBroadcastGate implements Callback {
    public final Set<EntitlementPrefsHolder> entitlementHolders;

    /**
     * Construction calls AuthDataSubject.initialize(), and the migrator argument is not kept.
     */
    public EntitlementBroadcastGate(BrandingPreferencesMigrator brandingPreferencesMigrator, Set<EntitlementPrefsHolder> set) {
        AuthDataSubject.initialize();
        this.entitlementHolders = set;
    }

    @Override // app.init2.Callback
    public final void execute() {
        for (EntitlementPrefsHolder entitlementPrefsHolder : this.entitlementHolders) {
            // A missing key reads as false, so a holder that never stored the flag counts as not
            // yet broadcast.
            if (!entitlementPrefsHolder.getPreferences().getBoolean("he_entitlement_broadcast", false)) {
                entitlementPrefsHolder.getEntitlementSettings();
                throw null;
            }
        }
    }
}
