/*
 * Immutable pair of switch flags, whether it is checked and whether it is enabled. Equality,
 * hashing and text are all built from both flags.
 */
package app.safebrowsing2;

import app.animation.MiscUtilsKt;

public final class SafeBrowsingSwitchState {
    public final boolean isChecked;
    public final boolean isEnabled;

    public SafeBrowsingSwitchState(boolean z, boolean z2) {
        this.isChecked = z;
        this.isEnabled = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafeBrowsingSwitchState)) {
            return false;
        }
        SafeBrowsingSwitchState safeBrowsingSwitchState = (SafeBrowsingSwitchState) obj;
        return this.isChecked == safeBrowsingSwitchState.isChecked && this.isEnabled == safeBrowsingSwitchState.isEnabled;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 1 or 0, so the hash is checked*31 + enabled. (true, false) gives 31
        // and (false, true) gives 1, so the four combinations give four distinct hashes.
        int i = (this.isChecked ? 1 : 0) * 31;
        return i + (this.isEnabled ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("SafeBrowsingSwitchState(isChecked=");
        sb2.append(this.isChecked);
        sb2.append(", isEnabled=");
        // The last flag and ")" are added by MiscUtilsKt.appendBoolAndString, and its result is
        // returned as the text.
        return MiscUtilsKt.appendBoolAndString(sb2, this.isEnabled, ")");
    }
}
