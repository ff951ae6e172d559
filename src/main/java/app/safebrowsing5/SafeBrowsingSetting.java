/*
 * Immutable Enableable holding one flag, equal to any Enableable that reports the same isEnabled
 * value.
 */
package app.safebrowsing5;

import app.animation.MiscUtilsKt;

public final class SafeBrowsingSetting extends Enableable {
    public final boolean enabled;

    public SafeBrowsingSetting(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Enableable)) {
            return false;
        }
        if (this.enabled != ((Enableable) obj).isEnabled()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Takes the Boolean.hashCode value, 1231 or 1237, and XORs it with 1000003. This gives
        // 1001100 for true and 1001110 for false.
        return (this.enabled ? 1231 : 1237) ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SafeBrowsingSetting{enabled=");
        return MiscUtilsKt.appendBoolAndString(sb, this.enabled, "}");
    }
}
