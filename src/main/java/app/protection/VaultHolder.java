/*
 * Pairs a final EventTracker, held in vault, with a mutable label that the constructor
 * initializes.
 */
package app.protection;

import app.permissions.EventTracker;

public final class VaultHolder {
    public final EventTracker vault;
    public String label;

    public VaultHolder(EventTracker eventTracker) {
        this.vault = eventTracker;
        this.label = "";
    }
}
